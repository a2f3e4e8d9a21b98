package app.browser

import androidx.compose.runtime.MutableState

/**
 * A value of the start screen held for a piece that writes a MutableState (the speed-dial grid,
 * the edit dialog's delete): each write is handed to the screen's callback.
 */
class StartScreenState<T>(initial: T, private val onChange: (T) -> Unit) : MutableState<T> {
    override var value: T = initial
        set(newValue) {
            field = newValue
            onChange(newValue)
        }

    override fun component1(): T = value

    override fun component2(): (T) -> Unit = { value = it }
}
