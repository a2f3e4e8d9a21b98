/*
 * Wraps a main-looper Handler, asynchronous where the platform allows, in a coroutine dispatcher
 * held as a nullable top-level value; createHandler chooses how that Handler is built according to
 * the API level.
 */
package app.browser

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@JvmField
val NONE = 0

/**
 * Any exception while building the dispatcher, including reflection errors that createHandler does
 * not catch itself, makes this value null instead of failing initialisation.
 */
private val handlerHolder: HandlerDispatcher? = runCatching {
    val loop = Looper.getMainLooper()
    val handlerObj = createHandler(loop).asCoroutineDispatcher()
    handlerObj
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

// Creates an asynchronous handler for the looper, falling back to a plain one
fun createHandler(looper: Looper): Handler {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        val result = method.invoke(null, looper)
        return result as Handler
    }
    return try {
        // Below API 28, this tries the three-argument constructor with async set to true; only a
        // missing constructor falls back to a plain Handler.
        val ctor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        ctor.newInstance(looper, null, true)
    } catch (e: NoSuchMethodException) {
        Handler(looper)
    }
}
