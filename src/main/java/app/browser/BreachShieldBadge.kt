package app.browser

import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The number of requests blocked on the page, over the shield button; nothing is drawn while it is
 * 0.
 */
@Composable
fun BreachShieldBadge(count: Int, modifier: Modifier = Modifier) {
    if (count > 0) {
        Badge(modifier = modifier) { Text(text = count.toString()) }
    }
}
