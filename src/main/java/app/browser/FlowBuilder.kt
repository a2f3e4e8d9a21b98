/*
 * A Flow whose behaviour is fixed by the constructor. The no-argument form emits its stored START
 * command once per collect. The block form runs its block on every collect, emitting through a
 * SafeFlowCollector that wraps the caller's collector and context. That collector is released in
 * finally, even when the block throws.
 */
package app.browser

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

class FlowBuilder private constructor(
    private val kind: Int,
    private val source: Any?,
) : Flow<Any?> {
    /**
     * This form emits SharingCommand.START once per collect.
     */
    constructor() : this(0, SharingCommand.START)
    constructor(block: suspend (FlowCollector<Any?>) -> Unit) : this(1, block)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Only the two constructors set kind, so any kind other than 0 holds the block in source.
        when (this.kind) {
            0 -> collector.emit(this.source)
            else -> {
                // The block emits through a collector bound to the caller's context
                val safeCollector = SafeFlowCollector(collector, coroutineContext)
                try {
                    (this.source as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }
}
