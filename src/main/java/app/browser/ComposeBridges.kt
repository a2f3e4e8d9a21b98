/*
 * The file-level JvmName makes Java reach these functions as static methods of ComposeBridges.
 * Each takes Compose types Java can hold directly and forwards them to one library call. icon
 * turns a raw long into a Color, and boxedSkippableUpdater returns the updater as Any. Defaults on
 * scaffold and elevatedCardColorsOf restate the library's own, such as the theme background for
 * the scaffold container and contentColorFor that container for its content.
 */
@file:JvmName("ComposeBridges")

package app.browser

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

// Compose functions that Java lines call under names Java can't reach (a Kotlin name mangled for
// its inline-class parameters); each takes the Java line's arguments and calls the library function.

/** material3's Icon(ImageVector, String?, Modifier, Color), for Java's IconKt.Icon_ww6aTOc. */
@Composable
fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Long) {
    // tint holds a Color's packed 64 bits as a Long; toULong keeps those bits, so Color(ULong)
    // rebuilds the same color.
    Icon(imageVector, contentDescription, modifier, Color(tint.toULong()))
}

/** material3's Scaffold, for Java's ScaffoldKt.Scaffold_TvnljyQ. */
@Composable
@JvmName("scaffold")
fun scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    containerColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = contentColorFor(containerColor),
    contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    content: @Composable (PaddingValues) -> Unit
) {
    // Arguments pass in Scaffold's own parameter order, so each slot and color reaches the
    // parameter of the same name.
    Scaffold(modifier, topBar, bottomBar, snackbarHost, floatingActionButton, floatingActionButtonPosition,
        containerColor, contentColor, contentWindowInsets, content)
}

/** RoundedCornerShape(Dp), for Java's RoundedCornerShapeKt.RoundedCornerShape_0680j_4. */
@JvmName("roundedCornerShape")
fun roundedCornerShape(size: Dp): RoundedCornerShape = RoundedCornerShape(size)

/** CardDefaults.elevatedCardColors, for Java's CardDefaults.INSTANCE.elevatedCardColors_ro_MJ88. */
@Composable
@JvmName("elevatedCardColorsOf")
fun elevatedCardColorsOf(
    containerColor: Color,
    contentColor: Color = contentColorFor(containerColor),
    disabledContainerColor: Color = Color.Unspecified,
    disabledContentColor: Color = contentColor.copy(alpha = 0.38f)
): CardColors = CardDefaults.elevatedCardColors(containerColor, contentColor, disabledContainerColor, disabledContentColor)

/** ColorScheme.surfaceColorAtElevation, for Java's ColorSchemeKt.surfaceColorAtElevation_3ABfNKs. */
@JvmName("surfaceColorAtElevationOf")
fun surfaceColorAtElevationOf(colorScheme: ColorScheme, elevation: Dp): Color =
    colorScheme.surfaceColorAtElevation(elevation)

/** SkippableUpdater(composer) boxed, for Java's SkippableUpdater.box_impl(constructor_impl(composer)). */
fun boxedSkippableUpdater(composer: Composer): Any = SkippableUpdater<Any>(composer)
