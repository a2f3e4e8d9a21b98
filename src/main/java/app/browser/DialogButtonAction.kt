package app.browser

import androidx.compose.runtime.MutableState

/**
 * A dialog's confirm click. Kind 1 clears browsing data (extra is the Context for its toast, state
 * the dialog's flag); kind 2 deletes the speed dial that extra, a StartScreenState, holds (state is
 * set to null when it is gone, which closes the edit dialog).
 */
class DialogButtonAction(
    private val viewModel: BrowserViewModel,
    private val extra: Any?,
    private val state: MutableState<*>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            BrowserActionLambda(viewModel, extra, state, 1).invoke()
        } else {
            BrowserActionLambda(viewModel, (extra as StartScreenState<*>).value, state, 2).invoke()
        }
    }
}
