package app.browser

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The start screen's settings button icon, tinted with iconColor. */
@Composable
fun SettingsIconContent(iconColor: Color) {
    Icon(imageVector = Icons.Default.Settings, contentDescription = "Settings", tint = iconColor)
}
