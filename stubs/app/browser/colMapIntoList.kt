// Stands in for kotlinx.coroutines.flow.internal.withContextUndispatched and
// kotlinx.coroutines.internal.threadContextElements (internal to kotlinx-coroutines): runs
// block(value) in newContext without dispatching, with the context's thread-local elements.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.browser

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.withContextUndispatched

object colMapIntoList {
    fun threadContextElements(context: CoroutineContext): Any = kotlinx.coroutines.internal.threadContextElements(context)

    suspend fun createFlow(newContext: CoroutineContext, value: Any?, countOrElement: Any, block: suspend (Any?) -> Unit) =
        withContextUndispatched(newContext, value, countOrElement, block)
}
