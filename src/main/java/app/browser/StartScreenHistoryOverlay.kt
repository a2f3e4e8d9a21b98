/*
 * Shows the view model's history as a capped, scrollable card of rows. A row tap only calls
 * onNavigateToUrl with that entry's URL. Closing comes only from the close button's onDismiss, so
 * the caller must hide the overlay itself after navigating.
 */
package app.browser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.porus.browser.MainActivity

/** The history under the search field (HistoryItemContent rows); a tap opens that entry's URL. */
@Composable
fun StartScreenHistoryOverlay(onDismiss: () -> Unit, onNavigateToUrl: (String) -> Unit) {
    // The app's one view model; viewModel() here would build another in the NavHost entry's store.
    val viewModel = (LocalContext.current as MainActivity).viewModel
    // collectAsState subscribes to historyFlow, so the list recomposes on every emission. The
    // State object itself goes to HistoryItemContent together with an index.
    val history = viewModel.historyFlow.collectAsState()
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .testTag("HistoryOverlay"),
        shape = RoundedCornerShape(16.dp)
    ) {
        // The weighted "Recent" title pushes the close button to the card's right edge.
        Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Recent", style = MaterialTheme.typography.titleSmall, modifier = Modifier.weight(1f))
            IconButton(onClick = onDismiss) { Icon(Icons.Default.Close, contentDescription = "Close history") }
        }
        // heightIn(max = 240.dp) caps the card's height, so a long history scrolls inside the
        // LazyColumn instead of growing the card.
        LazyColumn(modifier = Modifier.heightIn(max = 240.dp).padding(horizontal = 16.dp)) {
            // Rows are keyed by position. The click handler looks up history.value at that index
            // at the moment of the tap.
            items(history.value.size) { index ->
                Column(modifier = Modifier.fillMaxWidth().clickable { onNavigateToUrl(history.value[index].url) }) {
                    HistoryItemContent(history, index)
                }
            }
        }
    }
}
