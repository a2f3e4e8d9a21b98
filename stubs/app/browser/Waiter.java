// Stands in for AbstractResolvableFuture.Waiter (private in androidx.concurrent.futures): a waiting
// thread's node in the future's waiter list.
package app.browser;

public final class Waiter {
}
