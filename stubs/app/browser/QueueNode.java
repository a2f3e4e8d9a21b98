// Stands in for androidx.concurrent.futures.AbstractResolvableFuture (not served): the future whose
// value, listeners and waiters QueueHelper updates.
package app.browser;

public class QueueNode {
}
