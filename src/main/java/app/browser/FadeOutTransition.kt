/*
 * Supplies an exit transition that fades content fully out over 700 ms, for use wherever a
 * scope-to-ExitTransition function is expected.
 */
package app.browser

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween

private object FadeOutTransition : Function1<AnimatedContentTransitionScope<*>, ExitTransition> {
    override fun invoke(p1: AnimatedContentTransitionScope<*>): ExitTransition = fadeOut(
        animationSpec = tween(700),
        targetAlpha = 0f
    )
}
