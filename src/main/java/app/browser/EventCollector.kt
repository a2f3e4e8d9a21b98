/*
 * Handles one command value per invocation for a MutableSharedFlow target. An enum command with
 * ordinal 0 starts collecting the source flow into the target, ordinal 2 either clears the
 * target's replay cache or offers initialValue to it, and other ordinals do nothing. invoke
 * creates a fresh instance carrying the command through create and runs it at once; label 1 marks
 * that collection was started, so a resumption only checks the result and finishes.
 */
package app.browser

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class EventCollector(
    private val flow: Flow<Any?>,
    private val downstream: MutableSharedFlow<Any?>,
    private val initialValue: Any?,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<Any?, Continuation<Unit>, Any?> {
    private var label = 0
    /**
     * Set only by create, and invokeSuspend casts it to Enum, so a null or non-enum command fails
     * with an exception instead of being ignored.
     */
    private var command: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                // 0 starts collecting into the target, 2 resets it
                when ((command as Enum<*>).ordinal) {
                    0 -> {
                        label = 1
                        // flow.collect is started without interception, with downstream as its
                        // collector; if it returns without suspending, control falls through to
                        // return Unit.
                        if ((flow::collect).startCoroutineUninterceptedOrReturn(
                                downstream,
                                this
                            ) === suspended) return suspended
                    }

                    2 -> {
                        // AsyncExecutor.NO_VALUE clears the replay cache. Any other value is offered with
                        // tryEmit, whose result is ignored.
                        if (initialValue === AsyncExecutor.NO_VALUE) downstream.resetReplayCache() else downstream.tryEmit(
                            initialValue
                        )
                    }
                }
                return Unit
            }

            1 -> {
                result.getOrThrow()
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun invoke(p1: Any?, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as EventCollector).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val collector = EventCollector(flow, downstream, initialValue, completion)
        collector.command = value
        return collector
    }
}
