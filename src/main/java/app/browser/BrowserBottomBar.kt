/*
 * Two overloads of a stateless Compose bottom bar for a browser screen. Both render only from
 * their parameters and report each tap or edit through callbacks, so the caller owns the typed
 * text, tab count and navigation flags and must pass updated values back for the UI to change. The
 * first overload lays out a row of icon buttons, a rounded search field whose decoration is handed
 * to SearchBarContent, a tab-count chip and a menu button. The second wraps a similar row in a
 * Surface whose colors are picked from the incognito and dark-theme flags, and adds forward,
 * voice, shield-badge, tab-switcher and home buttons.
 */
package app.browser

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.porus.browser.R

/**
 * The text shown is always `query`, and typing only calls onQueryChange, so the field stays
 * unchanged unless the caller recomposes with the new value.
 */
@Composable
fun BrowserBottomBar(
    onBackClick: () -> Unit,
    visible: Boolean,
    onActionClick: () -> Unit,
    containerColor: Color,
    selected: Boolean,
    isPrivate: Boolean,
    contentColor: Color,
    onTabClick: () -> Unit,
    onOverflowClick: () -> Unit,
    onSubmit: (String) -> Unit,
    query: String,
    onQueryChange: (String) -> Unit,
    onLeadingClick: () -> Unit,
    onTrailingClick: () -> Unit,
    leadingIconRes: Int,
    count: Int,
    onMenuClick: (Boolean) -> Unit
) {
    // The search Box is weighted, so it takes all width left after the fixed-size children and
    // SpaceBetween has no spare space to spread.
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
        // Inside a Row this button animates in and out with `visible`. When hidden it takes no
        // width, and the star button and search field shift left to fill the gap.
        AnimatedVisibility(visible = visible) {
            IconButton(onClick = onOverflowClick) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_back),
                    contentDescription = "Go back",
                    tint = contentColor
                )
            }
        }
        IconButton(onClick = onActionClick) {
            Icon(
                painter = painterResource(id = R.drawable.ic_star_border_24px),
                contentDescription = "stars",
                tint = contentColor
            )
        }
        // Modifier order matters here. The first padding leaves a 4dp gap outside the pill, clip
        // and background then paint the rounded pill, and the second padding insets the text 12dp
        // inside it. Text therefore starts 16dp from the neighbouring buttons.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 4.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(containerColor)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // onGo submits the `query` from the current composition, not a local copy. The
            // decoration box replaces the default layout, so the editable text appears only where
            // SearchBarContent places `inner`.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                textStyle = TextStyle(color = contentColor, fontSize = 14.sp),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                keyboardActions = KeyboardActions(onGo = { onSubmit(query) }),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
                cursorBrush = SolidColor(contentColor),
                decorationBox = { inner ->
                    SearchBarContent(
                        query = query,
                        onLeadingClick = onLeadingClick,
                        onTrailingClick = onTrailingClick,
                        leadingIconRes = leadingIconRes,
                        trailingTint = contentColor,
                        isPrivate = isPrivate,
                        innerTextField = inner
                    )
                }
            )
        }
        // A fixed gap keeps the chip from touching the pill, whose own 4dp padding sits inside the
        // weighted area.
        Spacer(modifier = Modifier.width(4.dp))
        // The chip is at least 28dp wide and grows with the digits of `count`. Its fill switches
        // to the first color when either `selected` or `isPrivate` is true. Clip comes before
        // clickable so the ripple stays inside the rounded corners. Padding comes after clickable,
        // so the whole chip, padding included, responds to taps.
        Box(
            modifier = Modifier
                .widthIn(min = 28.dp)
                .height(24.dp)
                .background(
                    if (selected || isPrivate) {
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
            // The count is not capped or shortened: 7 renders as "7", while 123 widens the chip
            // past its 28dp minimum.
            Text(
                text = count.toString(),
                color = contentColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // wrapContentSize(TopEnd) sizes this Box to the button and pins it to the top-end corner
        // of any extra space it is given.
        Box(
            modifier = Modifier.wrapContentSize(Alignment.TopEnd)
        ) {
            // Each tap passes true, so this button can only ask the caller to open the menu and
            // never closes it. The explicit 48dp size keeps a standard touch target.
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


/**
 * The second overload resolves its three colors up front and passes them to every child. The
 * optional `modifier` is applied to the outer Surface before its own full-width and border
 * modifiers.
 */
@Composable
fun BrowserBottomBar(
    urlInput: String,
    onUrlChange: (String) -> Unit,
    onUrlSubmit: (String) -> Unit,
    canGoBack: Boolean,
    onBackClick: () -> Unit,
    canGoForward: Boolean,
    onForwardClick: () -> Unit,
    tabCount: Int,
    onTabSwitcherClick: () -> Unit,
    onHomeClick: () -> Unit,
    isMenuExpanded: Boolean,
    onMenuExpandedChange: (Boolean) -> Unit,
    onMenuClick: () -> Unit,
    onVoiceSearchClick: () -> Unit,
    shieldBadgeCount: Int,
    isIncognito: Boolean,
    isDarkTheme: Boolean,
    onShieldClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Incognito is checked first, so isIncognito = true with isDarkTheme = true still yields the
    // fixed incognito colors. Only the dark, non-incognito case reads MaterialTheme, and a light
    // theme uses fixed values.
    val containerColor = if (isIncognito) Color(0xFF1E1B4B) else if (isDarkTheme) MaterialTheme.colorScheme.surface else Color(0xFFF0F0F8)
    val contentColor = if (isIncognito) Color(0xFFC7D2FE) else if (isDarkTheme) MaterialTheme.colorScheme.onSurface else Color(0xFF374151)
    val fieldColor = if (isIncognito) Color(0xFF312E81) else if (isDarkTheme) MaterialTheme.colorScheme.surfaceVariant else Color.White

    // The border is added only when both isIncognito and isDarkTheme are false; otherwise then()
    // receives an empty Modifier. Material3 applies the tonalElevation tint only when `color`
    // equals colorScheme.surface, which here is the dark, non-incognito case.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .then(
                if (!isIncognito && !isDarkTheme) Modifier.border(1.dp, Color(0xFFE5E7EB))
                else Modifier
            ),
        color = containerColor,
        tonalElevation = 8.dp
    ) {
        // SpaceEvenly has no effect on spacing, because the weighted address field takes all the
        // leftover width.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.browser_back), tint = contentColor, modifier = Modifier.size(24.dp))
            }

            // Clicks are ignored while canGoForward is false. Because the tint is set explicitly,
            // the icon keeps contentColor instead of the button's disabled color.
            IconButton(onClick = onForwardClick, enabled = canGoForward) {
                Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = stringResource(R.string.browser_forward), tint = contentColor, modifier = Modifier.size(24.dp))
            }

            // Address field
            BasicTextField(
                value = urlInput,
                onValueChange = onUrlChange,
                singleLine = true,
                textStyle = TextStyle(color = contentColor),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                keyboardActions = KeyboardActions(onGo = { onUrlSubmit(urlInput) }),
                modifier = Modifier
                    .weight(1f)
                    .background(fieldColor, RoundedCornerShape(20.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp)
            )

            IconButton(onClick = onVoiceSearchClick) {
                Icon(Icons.Default.Mic, contentDescription = "Voice search", tint = contentColor, modifier = Modifier.size(24.dp))
            }

            // BreachShield Button with Badge
            Box(contentAlignment = Alignment.Center, modifier = Modifier.size(44.dp)) {
                // The button fills the 44dp Box, so its touch area matches the slot. The shield
                // tint is a fixed color, so it looks the same in every theme.
                IconButton(
                    onClick = onShieldClick,
                    modifier = Modifier.fillMaxSize()
                ) {
                    Icon(
                        Icons.Default.Shield,
                        contentDescription = stringResource(R.string.browser_breach_shield),
                        tint = Color(0xFF0B57D0),
                        modifier = Modifier.size(26.dp)
                    )
                }

                // The badge is declared after the button, so it draws on top. It is pinned 2dp in
                // from the top-end corner of the 44dp slot.
                BreachShieldBadge(
                    count = shieldBadgeCount,
                    modifier = Modifier.align(Alignment.TopEnd).padding(end = 2.dp, top = 2.dp)
                )
            }

            // Tab Switcher
            Box(contentAlignment = Alignment.Center) {
                IconButton(onClick = onTabSwitcherClick) {
                    Icon(Icons.Default.GridView, contentDescription = stringResource(R.string.browser_tabs), tint = contentColor, modifier = Modifier.size(24.dp))
                }
                // The count is drawn over the top-end corner of the grid icon, at 10sp so a few
                // digits fit, and it follows contentColor.
                Text(
                    text = tabCount.toString(),
                    color = contentColor,
                    fontSize = 10.sp,
                    modifier = Modifier.align(Alignment.TopEnd)
                )
            }

            IconButton(onClick = onHomeClick) {
                Icon(Icons.Default.Home, contentDescription = "Home", tint = contentColor, modifier = Modifier.size(24.dp))
            }

            Box {
                // The tap only asks the caller to expand the menu by passing true. This Box holds
                // nothing but the button.
                IconButton(onClick = { onMenuExpandedChange(true) }) {
                    Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.browser_menu), tint = contentColor)
                }
            }
        }
    }
}
