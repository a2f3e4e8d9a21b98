package app.browser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * The speed-dial grid (LazyGridContent): one tile a speed dial, then the Add tile. A tap opens the
 * dial's URL, a long press hands the dial to onEditTab, Add opens the customize dialog.
 */
@Composable
fun StartScreenSpeedDials(
    viewModel: BrowserViewModel,
    textColor: Color,
    cardColor: Color,
    onNavigateToUrl: (String) -> Unit,
    onEditTab: (BrowserItem) -> Unit,
    onShowCustomizeDialog: (Boolean) -> Unit
) {
    val speedDials = viewModel.speedDialItems.collectAsState()
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 320.dp)
            .padding(horizontal = 16.dp)
            .testTag("SpeedDials"),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = LazyGridContent(
            speedDials,
            textColor.value.toLong(),
            cardColor.value.toLong(),
            { item -> onNavigateToUrl((item as BrowserItem).url) },
            StartScreenState<Any?>(null) { item -> if (item != null) onEditTab(item as BrowserItem) },
            StartScreenState<Any?>(false) { open -> onShowCustomizeDialog(open as Boolean) }
        )
    )
}

/** A speed-dial tile: tap runs itemContent with the dial, long press puts it in selectedItems. */
@Composable
fun GridItemCell(item: Any?, textColor: Long, cardColor: Long, itemContent: (Any?) -> Unit, selectedItems: MutableState<Any?>) {
    val dial = item as BrowserItem
    FamousWebsiteItem(
        name = dial.name,
        domain = dial.domain,
        iconUrl = dial.customImageUrl,
        iconTint = Color(textColor.toULong()),
        backgroundColor = Color(cardColor.toULong()),
        onClick = { itemContent(dial) },
        onLongClick = { selectedItems.value = dial }
    )
}

/** The Add tile after the speed dials (AddItemContent); a tap sets dialogState to true. */
@Composable
fun LazyGridItemScope.GridFooterCell(textColor: Long, cardColor: Long, dialogState: MutableState<Any?>) {
    AddItemContent(textColor, cardColor, dialogState).invoke(this, currentComposer, 0)
}
