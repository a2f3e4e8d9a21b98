/*
 * Adapts a Compose Color to ScreenComposables.StatCard, which takes the colour as a Long.
 */
package app.browser

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** The About screen's stat card: ScreenComposables.StatCard with the color packed. */
@Composable
fun StatCard(modifier: Modifier = Modifier, icon: ImageVector, value: String, label: String, color: Color) {
    // Color.value is a ULong. toLong keeps its bits, so Color(x.toULong()) recovers it. The two
    // trailing zeros are the changed and defaults flags.
    ScreenComposables.StatCard(modifier, icon, value, label, color.value.toLong(), currentComposer, 0, 0)
}
