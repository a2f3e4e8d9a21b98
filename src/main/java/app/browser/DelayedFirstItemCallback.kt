/*
 * Runs a suspendable block that waits through AsyncExecutor.delay(1000L) and then hands the first
 * element of results to callback. invoke builds a fresh copy with create and starts it, and label
 * records that the wait has begun, so a resumption continues after the wait instead of starting
 * over.
 */
package app.browser

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class DelayedFirstItemCallback(
    private val callback: (Any?) -> Unit,
    private val results: ArrayList<Any?>,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                label = 1
                // If AsyncExecutor.delay suspends, resumption enters branch 1 and falls through to the
                // callback.
                if (AsyncExecutor.delay(1000L, this) === suspended) return suspended
            }

            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // results[0] is read only after the wait, so an element added meanwhile is the one
        // delivered; an empty list throws IndexOutOfBoundsException here.
        val item = results[0]
        callback(item)
        return Unit
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as DelayedFirstItemCallback).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DelayedFirstItemCallback(callback, results, completion)
    }
}
