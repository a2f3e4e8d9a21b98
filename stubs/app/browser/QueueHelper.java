// Stands in for the AtomicHelper base of androidx.concurrent.futures.AbstractResolvableFuture (a
// private nested class, and the artifact is not served): the future's atomic operations.
package app.browser;

public abstract class QueueHelper {
    public abstract boolean casWaiter(QueueNode queueNode, WaiterState expect);

    public abstract boolean casValue(QueueNode queueNode, Object expect, Object update);

    public abstract boolean casNode(QueueNode queueNode, NodeRef expect, NodeRef update);

    public abstract void lazySetNext(NodeRef nodeRef, NodeRef next);

    public abstract void lazySetThread(NodeRef nodeRef, Thread thread);
}
