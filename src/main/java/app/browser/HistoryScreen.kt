/*
 * Shows the history as a scrolling list under a back bar whose arrow only clears the shared
 * visibility flag. Each row passes its entry, that same flag and the WebView holder to the kind-3
 * action.
 */
package app.browser

import android.webkit.WebView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The history panel over the browser: the visited pages, newest first. A tap hides the panel and
 * loads the page in the browser's WebView (BrowserActionLambda kind 3).
 */
@Composable
fun HistoryScreen(viewModel: BrowserViewModel, visible: MutableState<Boolean>, webViewState: MutableState<WebView?>) {
    val history = viewModel.historyFlow.collectAsState()
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            BackTopBarContent("History") { visible.value = false }
            LazyColumn(modifier = Modifier.padding(horizontal = 16.dp)) {
                // The row count comes from the current list, so a new history value recomposes the
                // list with the new size, and each index is read against that same list.
                items(history.value.size) { index ->
                    val entry = history.value[index]
                    Column(modifier = Modifier.clickable { BrowserActionLambda(entry, visible, webViewState, 3).invoke() }) {
                        HistoryItemContent(history, index)
                    }
                }
            }
        }
    }
}
