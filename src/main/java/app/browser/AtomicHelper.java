/*
 * Performs a future's lock-free updates on its value, waiter stack and listener field through
 * field updaters supplied at construction. The three cas methods share one pattern: they retry
 * compareAndSet while the field still holds the expected reference, and return false once it holds
 * anything else. A false result therefore means the field really changed. putThread and putNext
 * write waiter fields with lazySet, an ordered store that does not wait for other threads to see
 * it.
 */
package app.browser;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Implements the future's atomic operations with reflection-based field updaters, one per field.
 */
public final class AtomicHelper extends QueueHelper {
    public final AtomicReferenceFieldUpdater waiterThreadUpdater;
    public final AtomicReferenceFieldUpdater waiterNextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Arguments are bound by position, and the methods apply each updater without checking its
     * target, so each one must be built for the field its parameter name gives.
     */
    public AtomicHelper(AtomicReferenceFieldUpdater waiterThreadUpdater, AtomicReferenceFieldUpdater waiterNextUpdater,
                        AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater,
                        AtomicReferenceFieldUpdater valueUpdater) {
        this.waiterThreadUpdater = waiterThreadUpdater;
        this.waiterNextUpdater = waiterNextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final boolean casListeners(QueueNode future, Listener expect) {
        // This always installs TOMBSTONE; only the expected value varies between calls.
        // Retries only while the field still holds expect. Returns false as soon as a different
        // value is stored.
        while (!this.listenersUpdater.compareAndSet(future, expect, Listener.TOMBSTONE)) {
            if (this.listenersUpdater.get(future) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casValue(QueueNode future, Object expect, Object update) {
        // Uses the same retry rule as casListeners, but with a caller-chosen update. The
        // comparison is by reference, so an equal but distinct object counts as a changed value.
        while (!this.valueUpdater.compareAndSet(future, expect, update)) {
            if (this.valueUpdater.get(future) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casWaiters(QueueNode future, Waiter expect, Waiter update) {
        while (!this.waitersUpdater.compareAndSet(future, expect, update)) {
            if (this.waitersUpdater.get(future) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void putNext(Waiter waiter, Waiter next) {
        this.waiterNextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        this.waiterThreadUpdater.lazySet(waiter, thread);
    }
}
