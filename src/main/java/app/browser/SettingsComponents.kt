/*
 * Provides shared settings building blocks: a tappable value row, a percentage slider and a
 * back-arrow top bar. None of them holds state; each shows what the caller passes and reports taps
 * or moves through callbacks.
 */
@file:JvmName("SettingsComponents")

package app.browser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/** A settings row: icon, title and current value; a tap runs onClick. */
@Composable
fun SettingsItem(
    icon: ImageVector,
    title: String,
    value: String,
    showDivider: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the whole padded row is the touch and ripple area. The
    // caller's modifier is applied first, outside both.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(16.dp))
        Column {
            Text(text = title, style = MaterialTheme.typography.bodyLarge)
            Text(text = value, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
    // The divider is emitted after the Row, not inside it, so it sits below the row only when the
    // caller lays items out in a Column.
    if (showDivider) {
        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
    }
}

/** A titled slider from 50% to 200%; each move goes to onValueChange. */
@Composable
fun SliderSetting(title: String, value: Float, onValueChange: (Float) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // The label shows the value as a rounded percentage, for example 1.25 becomes 125% and 0.5
        // becomes 50%.
        Text(text = "$title: ${(value * 100).roundToInt()}%", style = MaterialTheme.typography.bodyLarge)
        // The slider only moves when the caller passes the new value back in. Its tag is built
        // from the title, so two sliders with the same title share a tag.
        Slider(
            value = value,
            onValueChange = onValueChange,
            valueRange = 0.5f..2.0f,
            modifier = Modifier.testTag("Slider_$title")
        )
    }
}

/** A top bar with the screen's title and a back arrow that runs onBackClick. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackTopBarContent(title: String, onBackClick: () -> Unit) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBackClick, modifier = Modifier.testTag("BackButton")) {
                // The arrow's tint is passed as the colour's packed bits, Color.value turned into
                // a Long, together with the current composer and no changed flags.
                ArrowBackIconLambda(MaterialTheme.colorScheme.onSurface.value.toLong()).invoke(currentComposer, 0)
            }
        }
    )
}
