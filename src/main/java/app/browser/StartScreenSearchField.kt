/*
 * Renders a search field whose text and overlay flag are both owned by the caller. The field only
 * reports edits, focus and the Go key through the callbacks. Gaining focus asks for the history
 * overlay. Go with non-blank text clears focus, hides the overlay and then navigates, in that
 * order.
 */
package app.browser

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

/**
 * The start screen's search field. Focus opens the history overlay; Go hands the typed text to
 * onNavigateToUrl, which opens it as an address or a search.
 */
@Composable
fun StartScreenSearchField(
    urlInput: String,
    onUrlInputChange: (String) -> Unit,
    cardColor: Color,
    textColor: Color,
    focusRequester: FocusRequester,
    onNavigateToUrl: (String) -> Unit,
    focusManager: FocusManager,
    placeholderColor: Color,
    showHistoryOverlay: Boolean,
    onShowHistoryOverlay: (Boolean) -> Unit
) {
    // The Surface draws the rounded 28dp background in cardColor. The TextField's containers and
    // indicator lines are transparent, so only this shape shows.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(28.dp),
        color = cardColor
    ) {
        // onFocusChanged runs on every focus change. The guard requests the overlay only on a gain
        // while it is closed, and losing focus never closes it here.
        TextField(
            value = urlInput,
            onValueChange = onUrlInputChange,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged { if (it.isFocused && !showHistoryOverlay) onShowHistoryOverlay(true) }
                .testTag("SearchField"),
            placeholder = { Text("Search or type URL", color = placeholderColor) },
            leadingIcon = { SearchIconContent(textColor.value.toLong()).invoke(currentComposer, 0) },
            trailingIcon = { VoiceSearchIcon(textColor).invoke() },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
            keyboardActions = KeyboardActions(onGo = {
                val text = urlInput.trim()
                if (text.isNotEmpty()) {
                    // Focus is cleared before the overlay is hidden. The resulting focus loss is
                    // not a gain, so it cannot reopen the overlay.
                    focusManager.clearFocus()
                    // The overlay is hidden explicitly because the focus handler above never
                    // closes it.
                    onShowHistoryOverlay(false)
                    // The trimmed text is passed on, so "  kotlin news " arrives as "kotlin news".
                    // Whitespace-only input never reaches this line, and Go then leaves the field
                    // focused.
                    onNavigateToUrl(text)
                }
            }),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                focusedTextColor = textColor,
                unfocusedTextColor = textColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
    }
}
