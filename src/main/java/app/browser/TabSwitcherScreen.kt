package app.browser

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.porus.browser.data.Tab

/**
 * One tab of the switcher grid: title, address and close button, a private tab marked, the active
 * one outlined. tint is the packed Color that TabItemContent hands on.
 */
@Composable
fun TabCard(tab: Tab, tint: Long, onClick: () -> Unit, onClose: () -> Unit) {
    val color = Color(tint.toULong())
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(140.dp).padding(6.dp),
        border = if (tab.isActive) BorderStroke(2.dp, color) else null,
    ) {
        Column(modifier = Modifier.padding(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (tab.isPrivate) {
                    Icon(Icons.Default.VisibilityOff, contentDescription = "Private", tint = color, modifier = Modifier.size(16.dp))
                }
                Text(text = tab.title ?: "New Tab", color = color, maxLines = 2, style = MaterialTheme.typography.titleSmall, modifier = Modifier.weight(1f))
                IconButton(onClick = onClose, modifier = Modifier.size(24.dp)) {
                    Icon(Icons.Default.Close, contentDescription = "Close tab", tint = color)
                }
            }
            Text(text = tab.url ?: "", color = color.copy(alpha = 0.7f), maxLines = 2, style = MaterialTheme.typography.bodySmall)
        }
    }
}
