/*
 * Keeps a lock-guarded, growable array of subscriber slots. allocateSlot reuses or creates a slot
 * and counts one more subscriber, and freeSlot releases a slot and resumes any continuations it
 * hands back. Both update the lazily created SubscriptionCount only after leaving the lock.
 */
package app.browser

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    // guarded by this
    var slots: Array<S?>? = null
    /**
     * Index where the next circular slot search begins; reset to 0 once the last subscriber
     * leaves.
     */
    var nextSlotIndex = 0
    var _subscriptionCount: SubscriptionCount? = null

    var subscriberCount = 0

    abstract fun newSlotArray(): Array<S?>

    abstract fun createSlot(): S

    fun allocateSlot(): S {
        val subscriptionCount: SubscriptionCount?
        var slot: S
        synchronized(this) {
            var slots = slots
            if (slots == null) {
                slots = newSlotArray().also { this.slots = it }
            } else if (subscriberCount >= slots.size) {
                // A full array doubles, e.g. 2 slots with 2 subscribers grow to 4; the new entries
                // stay null until the loop below creates them.
                slots = slots.copyOf(2 * slots.size).also { this.slots = it }
            }
            var index = nextSlotIndex
            // Walk the slots circularly, creating missing ones, until one can be allocated
            do {
                slot = slots[index] ?: createSlot().also { slots[index] = it }
                if (++index >= slots.size) index = 0
            } while (!(slot as AbstractSharedFlowSlot<Any>).allocateLocked(this))

            // The next search starts just past the slot taken, wrapping to 0 at the end.
            nextSlotIndex = index
            subscriberCount++
            subscriptionCount = _subscriptionCount
        }
        subscriptionCount?.run { increment(1) }
        return slot
    }

    fun freeSlot(slot: S) {
        val subscriptionCount: SubscriptionCount?
        val resumes: Array<Continuation<Unit?>?>
        synchronized(this) {
            subscriberCount--
            subscriptionCount = _subscriptionCount
            if (subscriberCount == 0) nextSlotIndex = 0
            resumes = (slot as AbstractSharedFlowSlot<Any>).freeLocked(this)
        }
        // Continuations run after the lock is released, so resumed code never executes while
        // holding it.
        for (cont in resumes) cont?.resume(Unit)
        subscriptionCount?.run { increment(-1) }
    }

    val subscriptionCount: SubscriptionCount
        get() = synchronized(this) {
            var subscriptionCount = _subscriptionCount
            if (subscriptionCount == null) {
                subscriptionCount = SubscriptionCount(1, Int.MAX_VALUE, 2)
                // Seeded with the current count, so subscribers allocated before the first access
                // are included.
                subscriptionCount.value = subscriberCount
                _subscriptionCount = subscriptionCount
            }
            subscriptionCount
        }
}
