package app.browser

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands one value to host's transform and suspends until it returns.
 */
suspend fun forwardSuspendCall(host: TransformingFlow, collector: FlowCollector<Any?>, value: Any?) {
    host.transform(collector, value)
}
