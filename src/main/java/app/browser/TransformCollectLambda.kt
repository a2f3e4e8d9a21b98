/*
 * Maps each collected value through block and emits the result to the collector.
 */
package app.browser

import kotlinx.coroutines.flow.FlowCollector

class TransformCollectLambda<T, R>(
    val block: suspend (T) -> R,
) : suspend (FlowCollector<R>, T) -> Unit {

    override suspend fun invoke(collector: FlowCollector<R>, value: T) {
        val mapped = block(value)
        collector.emit(mapped)
    }
}
