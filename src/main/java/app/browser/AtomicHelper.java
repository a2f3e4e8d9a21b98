package app.browser;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Implements the queue's atomic operations with reflection-based field updaters, one per node
 * field.
 */
public final class AtomicHelper extends QueueHelper {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater nodeUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater,
                        AtomicReferenceFieldUpdater nodeUpdater, AtomicReferenceFieldUpdater stateUpdater,
                        AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.nodeUpdater = nodeUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final boolean casWaiter(QueueNode queueNode, WaiterState expect) {
        // This always installs SENTINEL; only the expected value varies between calls.
        WaiterState update = WaiterState.SENTINEL;
        // Retries only while the field still holds expect. Returns false as soon as a different
        // value is stored.
        while (!this.stateUpdater.compareAndSet(queueNode, expect, update)) {
            if (this.stateUpdater.get(queueNode) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casValue(QueueNode queueNode, Object expect, Object update) {
        while (!this.valueUpdater.compareAndSet(queueNode, expect, update)) {
            if (this.valueUpdater.get(queueNode) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casNode(QueueNode queueNode, NodeRef expect, NodeRef update) {
        while (!this.nodeUpdater.compareAndSet(queueNode, expect, update)) {
            if (this.nodeUpdater.get(queueNode) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void lazySetNext(NodeRef nodeRef, NodeRef next) {
        // lazySet is an ordered store without a full fence, so other threads may see the new value
        // later than after a compareAndSet.
        this.nextUpdater.lazySet(nodeRef, next);
    }

    @Override
    public final void lazySetThread(NodeRef nodeRef, Thread thread) {
        this.threadUpdater.lazySet(nodeRef, thread);
    }
}
