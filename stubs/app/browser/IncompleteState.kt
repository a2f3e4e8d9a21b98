// Stands in for kotlinx.coroutines.Incomplete (internal to kotlinx-coroutines): a job state that is
// not final; disposeHandle is the state's handler list, if it has one.
package app.browser

interface IncompleteState {
    val isActive: Boolean
    val disposeHandle: HandlerList?
}
