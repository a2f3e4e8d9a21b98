/*
 * Lays out a search field's decoration in one full-width row: a clickable leading icon loaded from
 * a drawable resource, a weighted center area, and a trailing info icon. The center area stacks a
 * placeholder hint under the caller's innerTextField. The caller owns all state: the query text,
 * the privacy flag, the tint, and both click callbacks, which are passed straight to the buttons.
 */
package app.browser

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Decoration of the bottom bar's search field: leading icon, placeholder or text field, trailing icon.
 */
@Composable
internal fun SearchBarContent(
    onLeadingClick: () -> Unit,
    onTrailingClick: () -> Unit,
    leadingIconRes: Int,
    query: String,
    isPrivate: Boolean,
    trailingTint: Color,
    innerTextField: @Composable () -> Unit,
) {
    /* Leading Icon */
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null for both icons, so accessibility services read no label for
        // either button.
        IconButton(
            onClick = onLeadingClick,
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 2.dp),
            content = {
                val iconPainter = painterResource(id = leadingIconRes)
                Icon(painter = iconPainter, contentDescription = null, tint = Color.White, modifier = Modifier.size(24.dp))
            }
        )
        // The Box after this gap has weight(1F), so it takes all the width left over after both
        // icons and this 8dp spacer. That keeps the trailing icon pinned to the row's end.
        Spacer(modifier = Modifier.width(8.dp))

        // ── Center: placeholder / search term ───────────────────────────────
        Box(
            modifier = Modifier.weight(1F)
        ) {
            // The hint shows only while query is exactly empty, so a single space already hides
            // it. The hint and the text field share this Box and overlap at its top-start corner.
            if (query.isEmpty()) {
                // isPrivate changes only the hint wording here; the hint is always gray at 14sp.
                Text(text = if (isPrivate) "Search Privately" else "Search or type URL", color = Color.Gray, fontSize = 14.sp)
            }
            // innerTextField is called whether or not the hint shows, so the editable field and
            // its cursor stay in place while the query is empty.
            innerTextField()
        }

        // ── Trailing icon ────────────────────────────────────────────────────
        IconButton(
            onClick = onTrailingClick,
            modifier = Modifier.size(24.dp),
            content = {
                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = null,
                    tint = trailingTint
                )
            }
        )
    }
}
