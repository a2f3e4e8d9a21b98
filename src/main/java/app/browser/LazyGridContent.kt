/*
 * Fills a lazy grid with one cell per speed dial from the current list, followed by a single
 * footer cell that gets the dialog state. The colours are passed unchanged to every cell.
 */
package app.browser

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class LazyGridContent(
    private val speedDials: State<List<Any?>>,
    private val textColor: Long,
    private val cardColor: Long,
    private val itemContent: (Any?) -> Unit,
    private val selectedItems: MutableState<Any?>,
    private val dialogState: MutableState<Any?>,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        val list = speedDials.value
        scope.items(list) { item ->
            GridItemCell(item, textColor, cardColor, itemContent, selectedItems)
        }
        // Added after the items, the footer is always the last cell, and the only cell when the
        // list is empty.
        scope.item {
            GridFooterCell(textColor, cardColor, dialogState)
        }
    }
}
