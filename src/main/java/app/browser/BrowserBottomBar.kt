package app.browser

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BrowserBottomBar(
    onBackClick: () -> Unit,
    visible: Boolean,
    onActionClick: () -> Unit,
    containerColor: Color,
    selected: Boolean,
    enabled: Boolean,
    contentColor: Color,
    onTabClick: () -> Unit,
    onOverflowClick: () -> Unit,
    onTextChange: (String) -> Unit,
    query: String,
    onQueryChange: (String) -> Unit,
    leadingContent: () -> Unit,
    trailingContent: () -> Unit,
    selectedIndex: Int,
    count: Int,
    onMenuClick: (Boolean) -> Unit
) {
    // The 8.dp padding applies on all four sides, so the bar's height is the tallest child plus
    // 16.dp.
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        IconButton(onClick = onBackClick) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = "back",
                tint = contentColor
            )
        }
        // Inside a Row this animates by fading and expanding horizontally, so the items after it
        // slide over as the button enters or leaves.
        AnimatedVisibility(visible = visible) {
            IconButton(onClick = onOverflowClick) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_back),
                    contentDescription = "Go back",
                    tint = contentColor
                )
            }
        }
        // Every tap is passed straight to onActionClick; the star icon does not reflect any state.
        IconButton(onClick = onActionClick) {
            Icon(
                painter = painterResource(id = R.drawable.ic_star_border_24px),
                contentDescription = "stars",
                tint = contentColor
            )
        }
        // Weight 1f lets the search pill take whatever width the fixed-size items leave. Clip
        // comes before background so the fill gets rounded corners, and the inner padding keeps
        // the text inside that fill.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 4.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(containerColor)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // This is a controlled field: typed text reaches onQueryChange, and the field shows a
            // change only once the caller passes it back as query.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                textStyle = TextStyle(color = contentColor, fontSize = 14.sp),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                keyboardActions = KeyboardActions(onGo = { onTextChange(query) }),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
                cursorBrush = SolidColor(contentColor),
                decorationBox = { inner ->
                    SearchBarContent2(
                        query = query,
                        onLeadingClick = leadingContent,
                        onTrailingClick = trailingContent,
                        leadingIconRes = selectedIndex,
                        trailingTint = contentColor,
                        isPrivate = enabled,
                        innerTextField = inner
                    )
                }
            )
        }
        Spacer(modifier = Modifier.width(4.dp))
        // widthIn keeps a 28.dp minimum for one digit but lets the box grow for counts like 100.
        // Clip comes before clickable so the ripple stays inside the rounded corners.
        Box(
            modifier = Modifier
                .widthIn(min = 28.dp)
                .height(24.dp)
                .background(
                    if (selected || enabled) {
                        Color(0xFF1E1E2E)
                    } else {
                        Color(0xFFEBEBF5)
                    }, shape = RoundedCornerShape(6.dp)
                )
                .border(1.5.dp, contentColor, RoundedCornerShape(6.dp))
                .clip(RoundedCornerShape(6.dp))
                .clickable(onClick = onTabClick)
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            // The text always uses contentColor, whichever background is chosen above.
            Text(
                text = count.toString(),
                color = contentColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        Box(
            modifier = Modifier.wrapContentSize(Alignment.TopEnd)
        ) {
            // Always passes true, so this button can only ask for the menu to open.
            IconButton(
                onClick = { onMenuClick(true) },
                modifier = Modifier.size(48.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.baseline_menu_24),
                    contentDescription = "Menu",
                    tint = contentColor
                )
            }
        }
    }
}
