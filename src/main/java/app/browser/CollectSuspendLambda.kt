package app.browser

suspend fun collectSuspendLambda(dispatcher: StartPolicy, flow: CollectibleFlow, collector: SharedFlowTarget, value: Any?) {
    // Policies are compared by identity. Eager collection starts at once, without looking at
    // subscribers.
    if (dispatcher === StartPolicies.eagerly) {
        flow.collect(collector)

    } else if (dispatcher === StartPolicies.lazily) {
        // Wait on the subscription count before collecting
        val count = (collector as SharedFlowBase).subscriptionCount
        val lambda = SubscriberPredicate(2, null)
        // Suspends until the subscription count satisfies the predicate, and only then starts
        // collecting.
        FlowOps.awaitFirst(count, lambda)
        flow.collect(collector)

    } else {
        val count = (collector as SharedFlowBase).subscriptionCount
        var context: CollectibleFlow = dispatcher.commandsFor(count)
        // Wrap in a distinct flow unless it is a value flow or already wrapped with the same selector and equivalence
        if (context !is ValueFlow) {
            val exec = DistinctKeySelector.instance
            val key = DistinctEquivalence.instance
            if (context !is DistinctFlow || context.equivalence !== key || context.keySelector !== exec) {
                context = DistinctFlow(context, exec)
            }
        }
        val coroutine2 = FlowCoroutine(flow, collector, value, null)
        // The collection is driven by the command flow derived from the subscription count.
        FlowOps.collectLatest(context, coroutine2)
    }
}
