package app.browser

import androidx.compose.runtime.MutableState

/**
 * A click that opens a dialog: sets its flag to true. Variant 0 is the theme row, 1 the search-bar
 * position row (SettingsCardContent) and the start screen's Add cell (AddItemContent).
 */
class SettingsClickAction(private val dialogState: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        dialogState.value = true
    }
}
