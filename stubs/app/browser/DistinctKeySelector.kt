// Stands in for kotlinx.coroutines.flow's private defaultKeySelector: each value is its own key.
package app.browser

object DistinctKeySelector {
    @JvmField
    val instance: (Any?) -> Any? = { it }
}
