// Stands in for kotlinx.coroutines.hexAddress (internal to kotlinx-coroutines): an object's identity
// hash in hex, for debug strings.
package app.browser

object DebugStrings {
    fun hexAddress(value: Any): String = Integer.toHexString(System.identityHashCode(value))
}
