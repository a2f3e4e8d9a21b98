package app.browser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

suspend fun collectSuspendLambda(dispatcher: SharingStarted, flow: CollectibleFlow, collector: MutableSharedFlow<Any?>, value: Any?) {
    // Policies are compared by identity. Eager collection starts at once, without looking at
    // subscribers.
    if (dispatcher === SharingStarted.Eagerly) {
        flow.collect(collector)

    } else if (dispatcher === SharingStarted.Lazily) {
        // Wait on the subscription count before collecting
        val count = collector.subscriptionCount
        val lambda: suspend (Int) -> Boolean = { it > 0 }
        // Suspends until the subscription count satisfies the predicate, and only then starts
        // collecting.
        count.first(lambda)
        flow.collect(collector)

    } else {
        val count = collector.subscriptionCount
        var context: Flow<Any?> = dispatcher.command(count)
        // Wrap in a distinct flow unless it is a value flow or already wrapped with the same selector and equivalence
        if (context !is StateFlow) {
            val exec = DistinctKeySelector.instance
            val key = DistinctEquivalence.instance
            if (context !is DistinctFlow || context.equivalence !== key || context.keySelector !== exec) {
                context = DistinctFlow(context, exec)
            }
        }
        val coroutine2 = EventCollector(flow, collector, value, null)
        // The collection is driven by the command flow derived from the subscription count.
        context.collectLatest(coroutine2 as suspend (Any?) -> Unit)
    }
}
