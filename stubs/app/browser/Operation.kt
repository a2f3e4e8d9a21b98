// Stands in for Coil 2's internal EngineInterceptor as its decode step is called: decode (fetch
// result, components, request, mapped data, options, event listener) is private, so it is reached
// through its synthetic accessor, which neither Kotlin nor javac can call by name.
package app.browser

import coil.intercept.Interceptor
import kotlin.coroutines.Continuation

class Operation(val interceptor: Interceptor) {
    companion object {
        private val decode = Class.forName("coil.intercept.EngineInterceptor").declaredMethods.first { it.name == "access\$decode" }

        fun execute(
            state: Operation,
            fetchResult: Any?,
            components: Any?,
            request: Any?,
            mappedData: Any?,
            options: Any?,
            eventListener: Any?,
            continuation: Continuation<*>
        ): Any? = decode.invoke(null, state.interceptor, fetchResult, components, request, mappedData, options, eventListener, continuation)
    }
}
