package app.browser

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposableLambdas {
    // A new destination shows nothing until its content is given.
    val defaultContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {}
}
