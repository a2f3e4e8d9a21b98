/*
 * Builds the browser's start page: a gradient screen with a settings row, a search field, a
 * header, privacy stats and speed-dial tiles, stacked in one of two orders chosen by the view
 * model's search-bar position. StartScreen owns all screen-local state (typed URL, dialog flags,
 * the tile being edited, add-tile inputs) in remembered state and hands children plain values plus
 * setter lambdas, so the children never hold that state themselves. Theme and statistics flows are
 * collected once here and shared by the stats row and its dialog. Three dialogs and a history
 * overlay appear only while their flag or tile is set, and each closes by resetting that value.
 */
package app.browser

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Draws one speed-dial tile: a 56 dp rounded square holding the icon picked by FamousWebsiteIcon,
 * with a one-line label beneath it. Tap and long press act on the whole column, so the label is
 * clickable too.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
@JvmName("FamousWebsiteItem")
fun FamousWebsiteItem(
    name: String,
    domain: String,
    iconUrl: String?,
    iconTint: Color,
    backgroundColor: Color,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    isAddButton: Boolean = false
) {
    // The clip comes before combinedClickable so the press ripple stays inside the 12 dp rounded
    // corners. The test tag is built from the name alone, so two tiles with the same name share
    // one tag.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick
            )
            .testTag("SpeedDial_${name}"),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Surface(
            modifier = Modifier.size(56.dp),
            shape = RoundedCornerShape(16.dp),
            color = backgroundColor
        ) {
            FamousWebsiteIcon(
                isAddButton = isAddButton,
                iconTint = iconTint,
                domain = domain,
                name = name,
                iconUrl = iconUrl
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The label takes iconTint so it follows the colour the caller picked for the theme. Long
        // names are cut to one line with an ellipsis, so the tile height stays fixed.
        Text(
            text = name,
            color = iconTint,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Shows one statistic as an icon, a large bold value and a small caption. Only the icon colour
 * comes from the caller; the value and caption colours are fixed for both themes.
 */
@Composable
fun PrivacyStatItem(
    icon: ImageVector,
    iconTint: Color,
    value: String,
    label: String
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null content description keeps screen readers on the value and label text rather than
        // the icon.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = iconTint,
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = value,
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            color = Color(0xFF7C3AED)
        )
        Text(
            text = label,
            fontSize = 11.sp,
            color = Color(0xFF8888AA)
        )
    }
}

/**
 * Holds the start page's state and picks the layout order. Navigation and settings are handed back
 * to the caller through onNavigateToUrl and onOpenSettings.
 */
@Composable
fun StartScreen(
    viewModel: BrowserViewModel,
    onNavigateToUrl: (String) -> Unit,
    onOpenSettings: () -> Unit
) {
    var urlInput by remember { mutableStateOf("") }
    var showCustomizeDialog by remember { mutableStateOf(false) }
    var showPrivacyDialog by remember { mutableStateOf(false) }
    // A non-null tile opens the edit dialog for that tile, and null keeps it closed, so no
    // separate flag is needed.
    var editingTab by remember { mutableStateOf<BrowserItem?>(null) }
    // These add-tile inputs are only reset if something writes to them. Closing the add dialog
    // here only clears its flag, so reopening it shows the last typed values.
    var tabNameInput by remember { mutableStateOf("") }
    var tabUrlInput by remember { mutableStateOf("") }

    val themeSelection by viewModel.theme.collectAsState()
    // This one flag drives every colour choice below, including the gradient, card, text and
    // placeholder colours.
    val isDarkTheme = isDarkThemeChosen(themeSelection)
    
    // Gradient backgrounds
    val gradientBrush = if (isDarkTheme) {
        Brush.linearGradient(
            colors = listOf(Color(0xFF0A0518), Color(0xFF1E0F3C))
        )
    } else {
        Brush.linearGradient(
            colors = listOf(Color(0xFFFAF8FF), Color(0xFFEDE9FE))
        )
    }

    // The card colour of the search field and the speed dials.
    val cardColor = if (isDarkTheme) Color.White.copy(alpha = 0.08f) else Color.White.copy(alpha = 0.6f)
    val settingsIconColor = if (isDarkTheme) Color.White else Color(0xFF0F172A)
    val placeholderColor = if (isDarkTheme) Color.LightGray else Color(0xFF0F172A).copy(alpha = 0.6f)

    var showHistoryOverlay by remember { mutableStateOf(false) }

    // Collect stats
    val trackersCount by viewModel.trackersBlocked.collectAsState()
    val dataSavedBytes by viewModel.dataSaved.collectAsState()
    val sitesVisitedCount by viewModel.sitesVisited.collectAsState()

    // Converts bytes to binary megabytes: 5,242,880 bytes / 1,048,576 gives 5.0, shown as "5.0
    // MB". format uses the default locale, so some devices show a comma as the decimal mark.
    val dataSavedMB = dataSavedBytes / (1024f * 1024f)
    val dataSavedStr = "%.1f MB".format(dataSavedMB)
    val searchBarPosition by viewModel.searchBarPosition.collectAsState()

    // Both branches pass this same requester, but only one search field is composed at a time, so
    // it always points to the visible field.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The background is applied before the system-bar insets, so the gradient also fills
        // behind the status and navigation bars while the content stays clear of them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(gradientBrush)
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(top = 16.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
        StartSettingsRow(iconColor = settingsIconColor, onSettingsClick = onOpenSettings)

            // Only the exact string "Top" puts the search field first. Any other value, including
            // an unexpected one, falls through to the bottom layout.
            if (searchBarPosition == "Top") {
                Spacer(modifier = Modifier.height(24.dp))
                // The trailing lambda lets the field open or close the history overlay by setting
                // the flag held here.
                StartScreenSearchField(
                    urlInput = urlInput,
                    onUrlInputChange = { urlInput = it },
                    cardColor = cardColor,
                    textColor = settingsIconColor,
                    focusRequester = focusRequester,
                    onNavigateToUrl = onNavigateToUrl,
                    focusManager = focusManager,
                    placeholderColor = placeholderColor,
                    showHistoryOverlay = showHistoryOverlay
                ) { showHistoryOverlay = it }
                // This single weight spacer takes all the free height, pushing the header, stats
                // and speed dials toward the bottom under a top search field.
                Spacer(modifier = Modifier.weight(1f))
                StartScreenHeader()
                Spacer(modifier = Modifier.height(32.dp))
                StartScreenStats(
                    isDarkTheme = isDarkTheme,
                    dataSavedStr = dataSavedStr,
                    trackersCount = trackersCount,
                    sitesVisitedCount = sitesVisitedCount,
                    showPrivacyDialog = showPrivacyDialog,
                    onShowPrivacyDialog = { showPrivacyDialog = it }
                )
                Spacer(modifier = Modifier.height(32.dp))
                StartScreenSpeedDials(
                    viewModel = viewModel,
                    textColor = settingsIconColor,
                    cardColor = cardColor,
                    onNavigateToUrl = onNavigateToUrl,
                    onEditTab = { editingTab = it },
                    onShowCustomizeDialog = { showCustomizeDialog = it }
                )
                Spacer(modifier = Modifier.height(24.dp))
            } else {
                // Two equal weight spacers split the free height, so the header and stats sit
                // centred between the settings row and the speed dials.
                Spacer(modifier = Modifier.weight(1f))

                StartScreenHeader()

                Spacer(modifier = Modifier.height(32.dp))

                StartScreenStats(
                    isDarkTheme = isDarkTheme,
                    dataSavedStr = dataSavedStr,
                    trackersCount = trackersCount,
                    sitesVisitedCount = sitesVisitedCount,
                    showPrivacyDialog = showPrivacyDialog,
                    onShowPrivacyDialog = { showPrivacyDialog = it }
                )

                Spacer(modifier = Modifier.weight(1f))

                StartScreenSpeedDials(
                    viewModel = viewModel,
                    textColor = settingsIconColor,
                    cardColor = cardColor,
                    onNavigateToUrl = onNavigateToUrl,
                    onEditTab = { editingTab = it },
                    onShowCustomizeDialog = { showCustomizeDialog = it }
                )

                // A fixed gap separates the speed dials from the search field, keeping the field
                // at the bottom of the column.
                Spacer(modifier = Modifier.height(48.dp))
                StartScreenSearchField(
                    urlInput = urlInput,
                    onUrlInputChange = { urlInput = it },
                    cardColor = cardColor,
                    textColor = settingsIconColor,
                    focusRequester = focusRequester,
                    onNavigateToUrl = onNavigateToUrl,
                    focusManager = focusManager,
                    placeholderColor = placeholderColor,
                    showHistoryOverlay = showHistoryOverlay
                ) { showHistoryOverlay = it }
            }

            // Choosing a history entry first copies its URL into the search field, then hides the
            // overlay, then navigates, so the field already shows that URL.
            if (showHistoryOverlay) {
                StartScreenHistoryOverlay(
                    onDismiss = { showHistoryOverlay = false },
                    onNavigateToUrl = { url ->
                        urlInput = url
                        showHistoryOverlay = false
                        onNavigateToUrl(url)
                    }
                )
            }

            // The add dialog reads and writes the inputs held here. Confirming passes the current
            // name and URL to AddSpeedDialConfirm, which closes the dialog through onDismiss.
            if (showCustomizeDialog) {
                AlertDialog(
                    onDismissRequest = { showCustomizeDialog = false },
                    title = { AddSpeedDialTitle() },
                    text = {
                        AddSpeedDialText(
                            tabNameInput = tabNameInput,
                            tabUrlInput = tabUrlInput,
                            onTabNameChange = { tabNameInput = it },
                            onTabUrlChange = { tabUrlInput = it }
                        )
                    },
                    confirmButton = {
                        AddSpeedDialConfirm(
                            viewModel = viewModel,
                            tabNameInput = tabNameInput,
                            tabUrlInput = tabUrlInput,
                            onDismiss = { showCustomizeDialog = false }
                        )
                    },
                    dismissButton = { StartScreenDismissButton { showCustomizeDialog = false } }
                )
            }

            // The dialog gets the same collected counts and formatted megabyte string as the stats
            // row, so both always show equal figures.
            if (showPrivacyDialog) {
                AlertDialog(
                    onDismissRequest = { showPrivacyDialog = false },
                    title = { StartScreenStatsTitle() },
                    text = {
                        StartScreenStatsText(
                            settingsIconColor,
                            placeholderColor,
                            trackersCount,
                            dataSavedStr,
                            sitesVisitedCount
                        )
                    },
                    confirmButton = { StartScreenStatsConfirm { showPrivacyDialog = false } }
                )
            }

            // The dialog stays up as long as a tile is set. Dismissing, cancelling and confirming
            // all clear editingTab, which closes it.
            editingTab?.let { tab ->
                AlertDialog(
                    onDismissRequest = { editingTab = null },
                    title = { StartScreenTabTitle() },
                    text = { StartScreenTabText(tab) },
                    confirmButton = {
                        StartScreenTabConfirm(
                            viewModel = viewModel,
                            tab = tab,
                            onDismiss = { editingTab = null }
                        )
                    },
                    dismissButton = { StartScreenDismissButton { editingTab = null } }
                )
            }
        }
    }
}
