// Stands in for kotlinx.coroutines.JobSupport's private EMPTY_ACTIVE state (an active job with no
// handlers).
package app.browser

object JobStates {
    @JvmField
    val EMPTY_ACTIVE: IncompleteState = object : IncompleteState {
        override val isActive: Boolean get() = true
        override val disposeHandle: HandlerList? get() = null
        override fun toString() = "Empty{Active}"
    }
}
