// Stands in for kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest (internal to
// kotlinx-coroutines): the transformLatest flow whose transform each ScopedFlowEmitter child runs.
package app.browser

import kotlinx.coroutines.flow.FlowCollector

class TransformingFlow(@JvmField val transform: suspend FlowCollector<Any?>.(Any?) -> Unit)
