// Stands in for kotlinx.coroutines.JobSupport's state (private to kotlinx-coroutines): the job's
// current state, which a handler node swaps atomically.
package app.browser

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class JobController {
    @Volatile
    @JvmField
    var _state: Any? = JobStates.EMPTY_ACTIVE

    fun currentState(): Any? = _state

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<JobController, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(JobController::class.java, Any::class.java, "_state")
    }
}
