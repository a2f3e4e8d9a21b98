/*
 * Suspends for 1500 ms, then runs the action once.
 */
package app.browser

import kotlinx.coroutines.delay

private suspend fun delayedInvoke(action: () -> Unit) {
    delay(1500)
    action()
}
