package app.browser

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination

/**
 * A destination of ComposableNavigator that shows [content].
 */
class ComposableDestination(
    navigator: ComposableNavigator,
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) : NavDestination(navigator)
