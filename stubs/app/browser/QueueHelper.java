// Stands in for the AtomicHelper base of androidx.concurrent.futures.AbstractResolvableFuture (a
// private nested class): the future's atomic operations.
package app.browser;

public abstract class QueueHelper {
    public abstract boolean casListeners(QueueNode future, Listener expect);

    public abstract boolean casValue(QueueNode future, Object expect, Object update);

    public abstract boolean casWaiters(QueueNode future, Waiter expect, Waiter update);

    public abstract void putNext(Waiter waiter, Waiter next);

    public abstract void putThread(Waiter waiter, Thread thread);
}
