/*
 * Shows the open tabs from tabsFlow as a two-column grid of cards. Selecting, closing and adding a
 * tab all go through the view model or its repository. The grid only changes once tabsFlow emits
 * again, never by editing the list here. Adding a tab runs in a coroutine and navigates back to
 * "start" at once, without waiting for that coroutine.
 */
package app.browser

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.porus.browser.data.Tab
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The open tabs as a grid of cards (TabItemContent). A tap makes that tab active and goes back to
 * the browser (BrowserLambda kind 5); a card's close button deletes its tab. New tab and new private
 * tab add an active tab and show the start page for it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TabSwitcherScreen(viewModel: BrowserViewModel, navController: NavHostController) {
    // The `by` delegate reads the latest emitted list, so each new emission recomposes the grid.
    val tabs by viewModel.tabsFlow.collectAsState()
    // The tint is packed into a Long for the lambdas, which take Long. TabCard unpacks it with
    // Color(tint.toULong()).
    val tint = MaterialTheme.colorScheme.onSurface.value.toLong()
    // remember has no keys, so this lambda captures the first viewModel and navController and is
    // kept for the screen's lifetime, giving TabItemContent the same instance on every
    // recomposition.
    val onTabClick: (Tab) -> Unit = remember { { tab -> BrowserLambda(5, viewModel, navController).invoke(tab.id) } }
    // The delete is launched in viewModelScope, so it runs to completion even if this screen
    // leaves composition.
    val onTabClose: (Tab) -> Unit = remember { { tab -> viewModel.viewModelScope.launch { DeleteTabAction(viewModel, tab)() } } }
    // newTab is rebuilt on every composition. The launched coroutine and popBackStack run
    // independently, so navigation happens before addTab has finished.
    val newTab = { isPrivate: Boolean ->
        viewModel.viewModelScope.launch {
            // addTab suspends, so the private-tab update below only starts after it returns.
            // activeTab.first() then takes a single current value from that flow.
            viewModel.repository.addTab("New Tab", "about:blank", false)
            // addTab makes no private tab: the new active tab is marked private after it.
            if (isPrivate) viewModel.repository.activeTab.first()?.let { viewModel.repository.tabDao.updateTab(it.copy(isPrivate = true)) }
        }
        navController.popBackStack("start", false)
    }
    // fillMaxSize lets the Surface paint the background behind the whole screen.
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            TopAppBar(
                title = { Text("Tabs") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) { ArrowBackIconLambda(tint).invoke(currentComposer, 0) }
                },
                actions = {
                    TextButton(onClick = { newTab(true) }) { Text("New private tab") }
                    TextButton(onClick = { newTab(false) }) { Text("New tab") }
                }
            )
            // The grid pads 6dp and each card pads another 6dp, so there are 12dp both between
            // cards and at the grid's edges.
            LazyVerticalGrid(columns = GridCells.Fixed(2), modifier = Modifier.padding(6.dp)) {
                // Cells are created by count. Each one hands the whole list and its index to
                // TabItemContent.
                items(tabs.size) { index -> TabItemContent(tabs, tint, onTabClick, onTabClose).invoke(this, index, currentComposer, 0) }
            }
        }
    }
}

/**
 * One tab of the switcher grid: title, address and close button, a private tab marked, the active
 * one outlined. tint is the packed Color that TabItemContent hands on.
 */
@Composable
fun TabCard(tab: Tab, tint: Long, onClick: () -> Unit, onClose: () -> Unit) {
    // The tint is unpacked back into a Color and used for the border, icons and both text lines.
    val color = Color(tint.toULong())
    // Card's onClick makes the whole card tappable. The close IconButton inside takes its own tap,
    // so closing a tab does not also select it.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(140.dp).padding(6.dp),
        border = if (tab.isActive) BorderStroke(2.dp, color) else null,
    ) {
        Column(modifier = Modifier.padding(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The private icon appears only for private tabs; otherwise the title starts at
                // the row's edge.
                if (tab.isPrivate) {
                    Icon(Icons.Default.VisibilityOff, contentDescription = "Private", tint = color, modifier = Modifier.size(16.dp))
                }
                // A null title shows "New Tab". weight(1f) gives the title the width the icon and
                // close button leave, and maxLines = 2 cuts longer titles.
                Text(text = tab.title ?: "New Tab", color = color, maxLines = 2, style = MaterialTheme.typography.titleSmall, modifier = Modifier.weight(1f))
                IconButton(onClick = onClose, modifier = Modifier.size(24.dp)) {
                    Icon(Icons.Default.Close, contentDescription = "Close tab", tint = color)
                }
            }
            // A null URL shows empty text. The address uses the same tint at 70% alpha, so it
            // reads below the title.
            Text(text = tab.url ?: "", color = color.copy(alpha = 0.7f), maxLines = 2, style = MaterialTheme.typography.bodySmall)
        }
    }
}
