/*
 * Provides a 700 ms fade-out exit transition as a reusable function object; the scope argument is
 * not used.
 */
package app.browser

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut

object FadeOutTransition2 : Function1<AnimatedContentTransitionScope<*>, @JvmSuppressWildcards ExitTransition> {
    override operator fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition = fadeOut(animationSpec = tween(700))
}
