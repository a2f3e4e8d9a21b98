// Stands in for kotlinx.coroutines.flow.DistinctFlowImpl (private to kotlinx-coroutines): the
// distinctUntilChanged flow, whose collector is DistinctUntilChanged.
package app.browser

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctFlow(
    private val upstream: Flow<Any?>,
    @JvmField val keySelector: (Any?) -> Any?,
    @JvmField val equivalence: (Any?, Any?) -> Boolean = DistinctEquivalence.instance,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val previousKey = Ref.ObjectRef<Any?>()
        previousKey.element = AsyncExecutor.NULL
        upstream.collect(DistinctUntilChanged(this, previousKey, collector))
    }
}
