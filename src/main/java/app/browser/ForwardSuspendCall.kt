/*
 * Hands one value and its collector to TransformingFlow.transform, either as a plain suspend call
 * or as a callable object that holds all three.
 */
package app.browser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

suspend fun forwardSuspendCall(host: TransformingFlow, collector: FlowCollector<Any?>, value: Any?) {
    host.transform(collector, value)
}

/**
 * The coroutine block ScopedFlowEmitter launches for each value; its body is forwardSuspendCall.
 */
class ForwardSuspendCall(
    private val host: TransformingFlow,
    private val collector: FlowCollector<*>,
    private val value: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored, and the collector is cast so it accepts Any? values.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        forwardSuspendCall(host, collector as FlowCollector<Any?>, value)
}
