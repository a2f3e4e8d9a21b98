// Stands in for kotlinx.coroutines.flow.internal.AbortFlowException (internal to
// kotlinx-coroutines): thrown by a collector to stop collection early; owner is that collector.
package app.browser

import kotlinx.coroutines.CancellationException

class AbortEmitException(@JvmField @Transient val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
