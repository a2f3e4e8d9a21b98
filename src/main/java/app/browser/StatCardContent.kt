/*
 * Lays out a card body: a tinted circular badge holding the icon, then a bold title and a muted
 * subtitle, stacked top to bottom inside 16 dp padding. The icon tint and the badge fill both come
 * from statColor, with the fill at 10% opacity, so one colour argument themes the whole badge.
 */
package app.browser

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
@JvmName("StatCardContent")
fun StatCardContent(statColor: Color, title: String, subtitle: String, icon: ImageVector) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // clip comes before background so the tinted fill is cut to the circle; swapping them
        // would paint a square 40 dp fill behind the icon.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(statColor.copy(alpha = 0.1f)),
            contentAlignment = Alignment.Center
        ) {
            // contentDescription is null, so accessibility services skip the icon and rely on the
            // title and subtitle text.
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = statColor
            )
        }
        Spacer(Modifier.height(16.dp))
        Text(
            text = title,
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = subtitle,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
