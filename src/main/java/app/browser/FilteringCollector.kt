package app.browser

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each value to [downstream] while [predicate] accepts it; the first refused
 * value aborts collection with [AbortEmitException].
 */
class FilteringCollector<T>(
    @JvmField val predicate: suspend (T) -> Boolean,
    @JvmField val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    /**
     * A refused value never reaches downstream; the exception carries this collector.
     */
    override suspend fun emit(value: T) = when {
        predicate(value) -> downstream.emit(value)
        else -> throw AbortEmitException(this)
    }
}
