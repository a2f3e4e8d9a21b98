/*
 * Base for handler nodes attached to a JobController and kept in a lock-free linked list.
 * Subclasses supply onCancel. dispose reads the job's state and retries with compare-and-set until
 * its change lands or there is nothing to undo. If the node is the job's only state, the state is
 * reset to EMPTY_ACTIVE. If the state carries a handler list, the node is marked removed by
 * swapping its next link for a RemovedMarker. The job must be assigned before dispose, parent or
 * toString are used.
 */
package app.browser

import kotlinx.coroutines.DisposableHandle

abstract class JobHandleBase : ListNode(), DisposableHandle, IncompleteState, Function1<Throwable?, Unit> {

    abstract fun onCancel(cause: Throwable?)
    public override val isActive: Boolean get() = true

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var job: JobController

    open val parent: JobController? get() = job

    public override val disposeHandle: HandlerList? get() = null

    public override fun dispose() {
        val owner = job
        while (true) {
            val state = owner.currentState()
            if (state !is JobHandleBase) {
                // Completed states, or states without a handler list, leave the node untouched.
                if (state is IncompleteState && state.disposeHandle != null) {
                    // Unlink this node from the job's handler list
                    while (true) {
                        val next = nextNode()
                        // A marker or a self-link as next means the node is already removed or
                        // alone, so there is nothing left to unlink.
                        if (next is RemovedMarker) return
                        if (next === this) return
                        val successor = next as ListNode
                        // A successor's RemovedMarker is created once and then reused, so racing
                        // removals point at an equal marker.
                        var removed = ListNode.removedRefUpdater.get(successor) as RemovedMarker?
                        if (removed == null) {
                            removed = RemovedMarker(successor)
                            ListNode.removedRefUpdater.lazySet(successor, removed)
                        }
                        do {
                            // On success, correctPrevious fixes the successor's backward link. A
                            // failed CAS with an unchanged next is retried; a changed next sends
                            // control back to re-read it.
                            if (ListNode.nextUpdater.compareAndSet(this, next, removed)) {
                                successor.correctPrevious()
                                return
                            }
                        } while (ListNode.nextUpdater.get(this) === next)
                    }
                }
                return
            }
            // Another node is the sole state, so this one is not attached there.
            if (state !== this) return
            // This node is the job's only state: reset it to the empty active state
            do {
                // If another thread changed the state first, the outer loop re-reads it and
                // decides again.
                if (JobController.stateUpdater.compareAndSet(owner, state, JobStates.EMPTY_ACTIVE)) return
            } while (JobController.stateUpdater.get(owner) === state)
        }
    }

    public override fun toString(): String = "${javaClass.simpleName}@${DebugStrings.hexAddress(this)}[job@${DebugStrings.hexAddress(job)}]"
}
