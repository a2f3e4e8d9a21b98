// Stands in for kotlinx.coroutines.internal.LockFreeLinkedListNode (internal to kotlinx-coroutines):
// a node of a job's lock-free handler list. A removed node's next holds a RemovedMarker wrapping
// its successor; correctPrevious repairs the back link past removed nodes.
package app.browser

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class ListNode {
    @Volatile
    @JvmField
    var _next: Any = this

    @Volatile
    @JvmField
    var _prev: ListNode = this

    @Volatile
    @JvmField
    var _removedRef: RemovedMarker? = null

    /**
     * Returns _next as it stands, so a removed node gives its RemovedMarker, unlike
     * kotlinx.coroutines' LockFreeLinkedListNode, whose nextNode unwraps a Removed marker to the
     * successor node it wraps.
     */
    fun nextNode(): Any = _next

    fun correctPrevious(): ListNode? {
        val oldPrev = _prev
        var prev: ListNode = oldPrev
        var last: ListNode? = null
        while (true) {
            val prevNext = prev._next
            when {
                prevNext === this -> {
                    if (oldPrev === prev) return prev
                    if (!prevUpdater.compareAndSet(this, oldPrev, prev)) return correctPrevious()
                    return prev
                }
                _next is RemovedMarker -> return null
                prevNext is RemovedMarker -> {
                    if (last !== null) {
                        if (!nextUpdater.compareAndSet(last, prev, prevNext.ref)) return correctPrevious()
                        prev = last
                        last = null
                    } else {
                        prev = prev._prev
                    }
                }
                else -> {
                    last = prev
                    prev = prevNext as ListNode
                }
            }
        }
    }

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<ListNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(ListNode::class.java, Any::class.java, "_next")

        @JvmField
        val prevUpdater: AtomicReferenceFieldUpdater<ListNode, ListNode> =
            AtomicReferenceFieldUpdater.newUpdater(ListNode::class.java, ListNode::class.java, "_prev")

        @JvmField
        val removedRefUpdater: AtomicReferenceFieldUpdater<ListNode, RemovedMarker> =
            AtomicReferenceFieldUpdater.newUpdater(ListNode::class.java, RemovedMarker::class.java, "_removedRef")
    }
}
