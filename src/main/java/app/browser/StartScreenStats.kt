/*
 * Shows the three privacy counters in two places: a tappable row on the start screen, and the
 * title, body and OK button slots of the caller's dialog. The caller owns the dialog flag. The row
 * only calls onShowPrivacyDialog(true), and the OK button runs whatever onClick the caller passes
 * in. Counts arrive as Long and are printed as they are; the data-saved text arrives already
 * formatted.
 */
package app.browser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/** The privacy stats row (PrivacyStatItem each); a tap opens the stats dialog. */
@Composable
fun StartScreenStats(
    isDarkTheme: Boolean,
    dataSavedStr: String,
    trackersCount: Long,
    sitesVisitedCount: Long,
    showPrivacyDialog: Boolean,
    onShowPrivacyDialog: (Boolean) -> Unit
) {
    // One tint is used for the dark theme and another for the light theme, and it is shared by all
    // three items.
    val iconTint = if (isDarkTheme) Color(0xFFA78BFA) else Color(0xFF7C3AED)
    // Modifier order matters here. The outer 24dp padding comes before clip, so the ripple is
    // clipped to the inset rounded shape. clickable comes before the vertical padding, so that
    // padding is tappable too. Clicks are disabled while the dialog is showing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable(enabled = !showPrivacyDialog) { onShowPrivacyDialog(true) }
            .padding(vertical = 8.dp)
            .testTag("PrivacyStats"),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Counts use plain Long string templates with no digit grouping: 12345 shows as "12345".
        PrivacyStatItem(icon = Icons.Default.Shield, iconTint = iconTint, value = "$trackersCount", label = "Trackers Blocked")
        PrivacyStatItem(icon = Icons.Default.Speed, iconTint = iconTint, value = dataSavedStr, label = "Data Saved")
        PrivacyStatItem(icon = Icons.Default.Public, iconTint = iconTint, value = "$sitesVisitedCount", label = "Sites Visited")
    }
}

/** Title of the stats dialog. */
@Composable
fun StartScreenStatsTitle() {
    Text("Your Privacy")
}

/** Body of the stats dialog: the three counters in words. */
@Composable
fun StartScreenStatsText(textColor: Color, secondaryColor: Color, trackersCount: Long, dataSavedStr: String, sitesVisitedCount: Long) {
    // The dialog body repeats the same three values as sentences, spaced 8dp apart.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Trackers blocked: $trackersCount", color = textColor)
        Text("Data saved: $dataSavedStr", color = textColor)
        Text("Sites visited: $sitesVisitedCount", color = textColor)
        // This note takes secondaryColor so it reads apart from the counter lines above it.
        Text("Counted on this device since the browser was installed.", color = secondaryColor)
    }
}

/** The stats dialog's OK button. */
@Composable
fun StartScreenStatsConfirm(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text("OK") }
}
