// isPop and the destinations' transitions are internal to navigation-compose; read in place.
@file:Suppress("INVISIBLE_REFERENCE")

package app.browser

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.ComposeNavigator

/**
 * Chooses the transition for a navigation change by walking the destination's hierarchy, from the
 * destination itself outward through its parent graphs. The first non-null transition found is
 * used. If none is set, popFallback decides during a pop and fallback decides otherwise.
 */
class NavTransitionSelector(
    private val navigator: ComposeNavigator,
    private val popFallback: (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any?,
    private val fallback: (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any?,
    private val kind: Int,
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    // kind 0 resolves the enter transition of the target entry, any other kind the exit transition of the initial entry
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Any? {
        when (kind) {
            0 -> {
                // This cast throws if the target is not a ComposeNavigator.Destination. Parents of
                // any other type give null through as? and are skipped.
                val destination = scope.targetState.destination as ComposeNavigator.Destination
                // isPop is read on every call, so the same selector switches to pop transitions
                // while the back stack is being popped.
                if (navigator.isPop.value) {
                    for (node in destination.hierarchy) {
                        val result = (node as? ComposeNavigator.Destination)?.popEnterTransition?.invoke(scope)
                        if (result != null) return result
                    }
                    // For example, if the destination's popEnterTransition returns null and no
                    // parent supplies one, the result of popFallback is used.
                    return popFallback(scope) as EnterTransition?
                }
                for (node in destination.hierarchy) {
                    val result = (node as? ComposeNavigator.Destination)?.enterTransition?.invoke(scope)
                    if (result != null) return result
                }
                return fallback(scope) as EnterTransition?
            }
            else -> {
                // Exit transitions are taken from the entry being left, which is the initial
                // state, not the target.
                val destination = scope.initialState.destination as ComposeNavigator.Destination
                if (navigator.isPop.value) {
                    for (node in destination.hierarchy) {
                        val result = (node as? ComposeNavigator.Destination)?.popExitTransition?.invoke(scope)
                        if (result != null) return result
                    }
                    return popFallback(scope) as ExitTransition?
                }
                for (node in destination.hierarchy) {
                    val result = (node as? ComposeNavigator.Destination)?.exitTransition?.invoke(scope)
                    if (result != null) return result
                }
                return fallback(scope) as ExitTransition?
            }
        }
    }
}
