package app.browser

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The icon inside a speed-dial tile: the body of a FamousWebsiteItem built from these values. */
@Composable
fun FamousWebsiteIcon(isAddButton: Boolean, iconTint: Color, domain: String, name: String, iconUrl: String?) {
    FamousWebsiteItem(isAddButton, iconTint, domain, name, iconUrl).invoke()
}
