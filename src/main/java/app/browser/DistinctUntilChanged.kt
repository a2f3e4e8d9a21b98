// withContextUndispatched and threadContextElements are internal to kotlinx-coroutines; called in
// place.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.browser

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

/**
 * Mode 0 compares each value's key with the held key and drops repeats. Mode 1 forwards values
 * through withContextUndispatched with the captured context.
 */
class DistinctUntilChanged : FlowCollector<Any?> {
    // 0: skips values whose key equals the previous key; 1: emits inside the captured context
    private val mode: Int
    private val transform: Any
    private val downstream: Any
    private val state: Any

    constructor(
        flow: DistinctFlow,
        previousKeyHolder: Ref.ObjectRef<Any?>,
        collector: FlowCollector<Any?>
    ) {
        mode = 0
        transform = flow
        state = previousKeyHolder
        downstream = collector
    }

    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) {
        mode = 1
        transform = context
        state = threadContextElements(context)
        // The collector is wrapped in a suspend lambda because withContextUndispatched takes
        // one, not a FlowCollector.
        val emitRef: suspend (Any?) -> Unit = { item: Any? -> collector.emit(item) }
        downstream = emitRef
    }

    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            val flow = transform as DistinctFlow
            val newKey = flow.keySelector(value)
            val holder = state as Ref.ObjectRef<Any?>
            val previousKey = holder.element
            // When the held key is AsyncExecutor.NULL, no comparison is made and the value is
            // emitted.
            if (previousKey !== AsyncExecutor.NULL) {
                if (flow.equivalence(previousKey, newKey)) {
                    return
                }
            }
            // The key is stored before emitting, so it stays updated even if the downstream emit
            // throws.
            holder.element = newKey
            (downstream as FlowCollector<Any?>).emit(value)
        } else {
            withContextUndispatched(
                transform as CoroutineContext,
                value,
                state,
                downstream as suspend (Any?) -> Unit
            )
        }
    }
}
