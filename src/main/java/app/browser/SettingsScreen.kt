/*
 * Collects five settings flows as state and creates the dialog flags. It then hands all of them,
 * the context and the About navigation to SettingsScreenContent, whose result is called with the
 * Scaffold's padding. The flags are shared with that content, and the dialog parts in this code
 * open and close dialogs by setting them to true and false.
 */
package app.browser

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController

/**
 * The settings screen: a back bar over SettingsScreenContent, which gets the view model's settings
 * and a flag for each of its dialogs. About opens the About screen; back returns.
 */
@Composable
fun SettingsScreen(viewModel: BrowserViewModel, navController: NavHostController) {
    val theme = viewModel.theme.collectAsState()
    val textScale = viewModel.textScale.collectAsState()
    val searchBarPosition = viewModel.searchBarPosition.collectAsState()
    val biometricLock = viewModel.biometricLock.collectAsState()
    val searchEngine = viewModel.searchEngine.collectAsState()
    // Each flag starts false and is kept with remember, so it survives recomposition but not a
    // configuration change. An open dialog is no longer shown after the activity is recreated.
    val showThemeDialog = remember { mutableStateOf(false) }
    val showPositionDialog = remember { mutableStateOf(false) }
    val showClearDataDialog = remember { mutableStateOf(false) }
    val showPrivacyDialog = remember { mutableStateOf(false) }
    val showCookieDialog = remember { mutableStateOf(false) }
    val showHistoryDialog = remember { mutableStateOf(false) }
    val showClearConfirmDialog = remember { mutableStateOf(false) }
    val showEngineDialog = remember { mutableStateOf(false) }
    val showDonateDialog = remember { mutableStateOf(false) }
    val showFeedbackDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Back pops this screen off the navigation stack rather than navigating to a route.
    Scaffold(topBar = { BackTopBarContent("Settings") { navController.popBackStack() } }) { padding ->
        SettingsScreenContent(
            viewModel, theme, showThemeDialog, textScale, searchBarPosition, showPositionDialog,
            showClearDataDialog, showPrivacyDialog, showCookieDialog, showHistoryDialog, showClearConfirmDialog,
            biometricLock, searchEngine, showEngineDialog, { navController.navigate("about") },
            showDonateDialog, showFeedbackDialog, context
        ).invoke(padding)
    }
}
