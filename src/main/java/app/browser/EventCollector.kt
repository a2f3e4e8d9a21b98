package app.browser

import kotlin.coroutines.Continuation

class EventCollector(
    private val flow: CollectibleFlow,
    private val downstream: SharedFlowSink,
    private val threshold: Any?,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<Any?, Continuation<Unit>, Any?> {
    private var label = 0
    private var value: Any? = null

    override fun invokeSuspend(result: Any?): Any {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.I(result)
                // 0 starts collecting into the target, 2 resets it
                when ((value as Enum<*>).ordinal) {
                    0 -> {
                        // The label is set before collect, so a resume after suspension returns
                        // Unit from branch 1.
                        label = 1
                        if (flow.collect(
                                downstream,
                                this
                            ) === suspended) return suspended
                    }

                    2 -> {
                        // AsyncExecutor.j clears the replay cache. Any other value is offered with
                        // tryEmit, whose result is ignored.
                        if (threshold === QueueHelper.j) downstream.resetReplayCache() else downstream.tryEmit(
                            threshold
                        )
                    }
                }
                return Unit
            }

            1 -> {
                ResultChecks.I(result)
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun invoke(p1: Any?, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as EventCollector).invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val collector = EventCollector(flow, downstream, threshold, completion)
        collector.value = value
        return collector
    }
}
