// Stands in for kotlinx.coroutines.flow.internal.SubscriptionCountStateFlow (internal to
// kotlinx-coroutines): the subscriber count as a StateFlow<Int> (replay 1, unbounded buffer) that
// AbstractSharedFlow seeds and then moves by increments.
package app.browser

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class SubscriptionCount private constructor(private val state: MutableStateFlow<Int>) : StateFlow<Int> by state {
    // The arguments give the shape of the library's flow (replay, buffer, overflow), which a
    // MutableStateFlow has.
    constructor(replay: Int, bufferCapacity: Int, onBufferOverflow: Int) : this(MutableStateFlow(0))

    override var value: Int
        get() = state.value
        set(value) {
            state.value = value
        }

    fun increment(delta: Int): Boolean {
        state.update { it + delta }
        return true
    }
}
