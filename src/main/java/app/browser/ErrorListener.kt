package app.browser

/**
 * Receives the error BrowserLambda hands on for its remaining kinds.
 */
fun interface ErrorListener {
    fun error(error: Any?)
}
