// Stands in for androidx.concurrent.futures.AbstractResolvableFuture: the future whose value,
// listeners and waiters QueueHelper updates. The served class can't take its place: its fields
// are package-private and typed by its private Listener and Waiter, not by these stand-ins.
package app.browser;

public class QueueNode {
}
