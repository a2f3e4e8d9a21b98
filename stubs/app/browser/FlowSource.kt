// Stands in for kotlinx.coroutines.flow.CallbackFlowBuilder (private to kotlinx-coroutines):
// callbackFlow's block, run into the producer scope, which must be closed (awaitClose) at its end.
package app.browser

import kotlinx.coroutines.channels.ProducerScope

class FlowSource(private val block: suspend ProducerScope<Any?>.() -> Unit) {
    suspend fun collectFrom(scope: ProducerScope<Any?>) {
        block(scope)
        if (!scope.isClosedForSend) {
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
            )
        }
    }
}
