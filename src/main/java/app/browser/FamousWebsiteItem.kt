/*
 * Draws one tile of a site grid as a composable. The tile is either a tinted add icon, or the
 * site's icon clipped to a 32dp rounded square, centered in a full-size box. A matching featured
 * domain gets a bundled drawable. Any other site uses iconUrl, falling back to Google's favicon
 * service.
 */
package app.browser

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.porus.browser.R

class FamousWebsiteItem(
    private val isAddButton: Boolean,
    private val iconTint: Color,
    private val domain: String,
    private val description: String,
    private val iconUrl: String?
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The add-button case takes precedence, and domain, description and iconUrl are
            // ignored for it.
            if (isAddButton) {
                // The accessibility label is fixed text here rather than description.
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = "Add",
                    modifier = Modifier.size(24.dp),
                    tint = iconTint
                )
            } else {
                // This site ships its own bundled icon instead of a fetched favicon
                if (domain.contains("featured-site.example", ignoreCase = true)) {
                    // FaviconImage receives a drawable resource id here, while the other branch
                    // passes a URL string.
                    FaviconImage(
                        imageUrl = R.drawable.ic_inksara,
                        contentDescription = description,
                        modifier = Modifier
                            .size(32.dp)
                            .clip(RoundedCornerShape(8.dp))
                    )
                } else {
                    // Example: domain example.org with a null iconUrl requests the size-128
                    // favicon for example.org, with the domain inserted unencoded.
                    FaviconImage(
                        imageUrl = iconUrl ?: "https://www.google.com/s2/favicons?sz=128&domain=$domain",
                        contentDescription = description,
                        modifier = Modifier
                            .size(32.dp)
                            .clip(RoundedCornerShape(8.dp))
                    )
                }
            }
        }
    }
}
