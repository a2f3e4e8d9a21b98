package app.browser

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Stateless bar: the caller owns the address text, the navigation flags and the counts, and each
 * event is only reported through its callback.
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
    val context = LocalContext.current
    // Incognito is checked before the dark theme, so an incognito bar keeps its own colors even
    // when the dark theme is on. The same order holds for the content and field colors below.
    val containerColor = if (isIncognito) Color(0xFF1E1B4B) else if (isDarkTheme) MaterialTheme.colorScheme.surface else Color(0xFFF0F0F8)
    val contentColor = if (isIncognito) Color(0xFFC7D2FE) else if (isDarkTheme) MaterialTheme.colorScheme.onSurface else Color(0xFF374151)
    val borderSurface = if (isIncognito) Color(0xFF312E81) else if (isDarkTheme) MaterialTheme.colorScheme.surfaceVariant else Color.White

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

            // Disabled while the page has no forward history, so presses never reach
            // onForwardClick.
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
                    .background(borderSurface, RoundedCornerShape(20.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp)
            )

            IconButton(onClick = onVoiceSearchClick) {
                Icon(Icons.Default.Mic, contentDescription = "Voice search", tint = contentColor, modifier = Modifier.size(24.dp))
            }

            // BreachShield Button with Badge
            Box(contentAlignment = Alignment.Center, modifier = Modifier.size(44.dp)) {
                IconButton(
                    onClick = onShieldClick,
                    modifier = Modifier.fillMaxSize()
                ) {
                    // The shield keeps one fixed tint in every theme and in incognito, unlike the
                    // other icons.
                    Icon(
                        Icons.Default.Shield,
                        contentDescription = stringResource(R.string.browser_breach_shield),
                        tint = Color(0xFF0B57D0),
                        modifier = Modifier.size(26.dp)
                    )
                }

                // Declared after the button, so it is drawn on top of the shield icon.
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
                // The count is drawn over the icon's top-right corner. At 10 sp it has no width
                // limit.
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
                // Only asks the caller to expand the menu. The click does not show anything by
                // itself.
                IconButton(onClick = { onMenuExpandedChange(true) }) {
                    Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.browser_menu), tint = contentColor)
                }
            }
        }
    }
}
