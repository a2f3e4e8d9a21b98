package app.browser

import kotlinx.coroutines.flow.FlowCollector

/**
 * Mode 0 compares each value's key with the held key and drops repeats. Mode 1 forwards values
 * through colMapIntoList.createFlow with the captured context.
 */
class DistinctUntilChanged : FlowCollector<Any?> {
    // 0: skips values whose key equals the previous key; 1: emits inside the captured context
    private val mode: Int
    private val transform: Any
    private val downstream: Any
    private val state: Any

    constructor(
        func: MapFunction<Any?, Any?>,
        previousKeyHolder: EmitSink,
        collector: FlowCollector<Any?>
    ) {
        mode = 0
        transform = func
        state = previousKeyHolder
        downstream = collector
    }

    constructor(collector: FlowCollector<Any?>, context: CoroutineContextBase) {
        mode = 1
        transform = context
        state = ResultChecks.H(context) as Any
        // The collector is wrapped in a suspend lambda because colMapIntoList.createFlow takes
        // one, not a FlowCollector.
        downstream = { item: Any? -> collector.emit(item) } as suspend (Any?) -> Unit
    }

    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            val func = transform as MapFunction<Any?, Any?>
            val newKey = func.j(value)
            val holder = state as EmitSink
            val previousKey = holder.i
            // When the held key is AsyncExecutor.r, no comparison is made and the value is
            // emitted.
            if (previousKey !== AsyncExecutor.r) {
                val areEqual = func.k(previousKey, newKey)
                if (areEqual) {
                    return
                }
            }
            // The key is stored before emitting, so it stays updated even if the downstream emit
            // throws.
            holder.i = newKey
            (downstream as FlowCollector<Any?>).emit(value)
        } else {
            colMapIntoList.createFlow(
                transform as CoroutineContextBase,
                value,
                state,
                downstream as suspend (Any?) -> Unit
            )
        }
    }
}
