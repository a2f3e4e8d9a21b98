// Stands in for AbstractResolvableFuture.Waiter (private in androidx.concurrent.futures, not
// served): a waiting thread's node in the future's waiter list.
package app.browser;

public final class NodeRef {
}
