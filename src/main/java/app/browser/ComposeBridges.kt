@file:JvmName("ComposeBridges")

package app.browser

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// Compose functions that Java lines call under names Java can't reach (a Kotlin name mangled for
// its inline-class parameters); each takes the Java line's arguments and calls the library function.

/** material3's Icon(ImageVector, String?, Modifier, Color), for Java's IconKt.Icon_ww6aTOc. */
@Composable
fun Icon_ww6aTOc(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Long) {
    Icon(imageVector, contentDescription, modifier, Color(tint.toULong()))
}
