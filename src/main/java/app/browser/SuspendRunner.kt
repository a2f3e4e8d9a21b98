/*
 * Runs Operation.execute once inside a coroutine, passing the current contents of three Ref
 * holders along with the fixed request, mappedData and eventListener. invoke makes a fresh copy
 * with create and starts it; if execute suspends, the resumption enters branch 1 and returns the
 * value execute eventually produces.
 */
package app.browser

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class SuspendRunner(
    private val state: Operation,
    private val fetchResultRef: Ref.ObjectRef<Any?>,
    private val componentsRef: Ref.ObjectRef<Any?>,
    private val request: Any,
    private val mappedData: Any?,
    private val optionsRef: Ref.ObjectRef<Any?>,
    private val eventListener: Any,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                label = 1
                // The Ref holders are read here, when the block starts, not when the runner is
                // built, so whatever was stored in them before invoke is what execute receives.
                val r = Operation.execute(
                    state,
                    fetchResultRef.element,
                    componentsRef.element,
                    request,
                    mappedData,
                    optionsRef.element,
                    eventListener,
                    this
                )
                if (r == suspended) return suspended
                return r
            }

            1 -> {
                return result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as SuspendRunner).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SuspendRunner(state, fetchResultRef, componentsRef, request, mappedData, optionsRef, eventListener, completion)
    }
}
