/*
 * Copies values of flow into shared according to the start policy: at once for Eagerly, from the
 * first subscriber on for Lazily, otherwise as the policy's commands over the subscriber count
 * direct. collectLatest hands each command to EventCollector, cancelling the handling of the
 * previous one.
 */
package app.browser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

suspend fun runSharing(started: SharingStarted, flow: Flow<Any?>, shared: MutableSharedFlow<Any?>, initialValue: Any?) {
    if (started === SharingStarted.Eagerly) {
        flow.collect(shared)

    } else if (started === SharingStarted.Lazily) {
        // Suspends until a subscriber is counted; later drops to zero never stop the collection
        // below.
        shared.subscriptionCount.first { it > 0 }
        flow.collect(shared)

    } else {
        var commands: Flow<Any?> = started.command(shared.subscriptionCount)
        // Wrap in a distinct flow unless it is a value flow or already wrapped with the same selector and equivalence
        if (commands !is StateFlow) {
            val keySelector = DistinctKeySelector.instance
            val equivalence = DistinctEquivalence.instance
            if (commands !is DistinctFlow || commands.equivalence !== equivalence || commands.keySelector !== keySelector) {
                commands = DistinctFlow(commands, keySelector)
            }
        }
        commands.collectLatest(EventCollector(flow, shared, initialValue, null) as suspend (Any?) -> Unit)
    }
}
