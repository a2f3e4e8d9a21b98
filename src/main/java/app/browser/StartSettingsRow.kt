/*
 * Lays out a full-width row whose only child is a settings button pushed to the end edge. Clicks
 * go straight to the caller's callback, and the icon colour is passed through to
 * SettingsIconContent.
 */
package app.browser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

@Composable
fun StartSettingsRow(
    onSettingsClick: () -> Unit,
    iconColor: Color
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        IconButton(
            onClick = onSettingsClick,
            modifier = Modifier.testTag("SettingsIcon")
        ) {
            SettingsIconContent(iconColor = iconColor)
        }
    }
}
