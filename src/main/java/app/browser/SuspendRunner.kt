package app.browser

import kotlin.coroutines.Continuation

class SuspendRunner(
    private val state: Operation,
    private val inputRef: EmitSink,
    private val modeRef: EmitSink,
    private val argument: Any,
    private val callback: Any?,
    private val resultRef: EmitSink,
    private val processor: Any,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * At 0 nothing has run yet. At 1, Operation.execute has been called and a resume returns its
     * result.
     */
    private var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.I(result)
                label = 1
                // The label is set before the call so that a resume after suspension enters branch
                // 1. The three refs are read now, not at construction.
                val r = Operation.execute(
                    state,
                    inputRef.i,
                    modeRef.i,
                    argument,
                    callback,
                    resultRef.i,
                    processor,
                    this
                )
                if (r == suspended) return suspended
                return r
            }

            1 -> {
                ResultChecks.I(result)
                return result
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as SuspendRunner).invokeSuspend(Unit)
    }

    /**
     * Every captured field goes into a fresh instance, so each invoke starts its own state machine
     * at label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SuspendRunner(state, inputRef, modeRef, argument, callback, resultRef, processor, completion)
    }
}
