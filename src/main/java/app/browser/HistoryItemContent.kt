/*
 * Renders one history row in a lazy list. It takes the entry at index from the current list, shows
 * its title and URL on one line each, and draws a divider after them.
 */
package app.browser

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.porus.browser.data.History

@Composable
internal fun LazyItemScope.HistoryItemContent(historyState: State<List<History>>, index: Int) {
    // Reading the state value here makes the row recompose when the list changes. An index past
    // the end of the list throws.
    val item = historyState.value[index]
    Column(
        modifier = Modifier.padding(vertical = 8.dp),
    ) {
        Text(
            text = item.title,
            style = MaterialTheme.typography.bodyLarge,
            maxLines = 1,
        )
        Text(
            text = item.url,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
        )
    }
    // The divider sits outside the padded column, so the vertical padding applies only to the two
    // texts.
    HorizontalDivider()
}
