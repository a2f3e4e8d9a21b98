/*
 * Provides a 700 ms fade-in enter transition as a reusable function object; the scope argument is
 * not used.
 */
package app.browser

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn

object FadeInTransition : Function1<AnimatedContentTransitionScope<*>, @JvmSuppressWildcards EnterTransition> {
    override operator fun invoke(scope: AnimatedContentTransitionScope<*>): EnterTransition = fadeIn(animationSpec = tween(700))
}
