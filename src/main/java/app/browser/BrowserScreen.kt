/*
 * Composes the browsing screen from remembered state holders that the page view's callbacks write
 * and the bars read. A startup effect resolves the active tab from the repository and waits for
 * the collected tab to agree. It then sets startUrl, which first lets PorusWebView compose. Once
 * webViewCallback has reported the view, it opens any handed-over text. A second effect reloads
 * the view whenever the active tab id changes later, from viewModel.cachedTabs when a saved state
 * exists. Spoken text from SpokenTextListener takes the same path as typed input.
 */
package app.browser

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The browser: the active tab's page in PorusWebView, the load bar and summary, BrowserBottomBar
 * and its menu, and the history panel. Text handed over in viewModel.pendingUrl (the start
 * screen's search and speed dials) is opened once the page view exists.
 */
@Composable
fun BrowserScreen(viewModel: BrowserViewModel, navController: NavHostController) {
    val context = LocalContext.current
    // Null when the context is not an Activity; it is only handed to the tab effect.
    val activity = context as? Activity
    // Kept as a State rather than delegated, so lambdas and snapshotFlow read the tab current when
    // they run, not the one seen at composition.
    val currentTab = viewModel.activeTabFlow.collectAsState()
    val tabs by viewModel.tabsFlow.collectAsState()
    val bookmarks by viewModel.bookmarksFlow.collectAsState()
    val theme by viewModel.theme.collectAsState()
    val textScale by viewModel.textScale.collectAsState()
    val searchEngine = viewModel.searchEngine.collectAsState()
    val isDark = isDarkThemeChosen(theme)

    // Set by webViewCallback and null until PorusWebView reports its view; callers below treat
    // null as no page.
    val webViewState = remember { mutableStateOf<WebView?>(null) }
    val urlState = remember { mutableStateOf("") }
    // What the address bar shows and edits; the effect on urlState resets it after each
    // navigation, so typing never changes the loaded URL.
    val addressText = remember { mutableStateOf("") }
    val canGoBack = remember { mutableStateOf(false) }
    val canGoForward = remember { mutableStateOf(false) }
    val loadStartTime = remember { mutableLongStateOf(0L) }
    // Counts blocks on the current page only; onPageStarted sets it back to 0, and it feeds the
    // shield badge.
    val blockedCount = remember { mutableLongStateOf(0L) }
    val loadedText = remember { mutableStateOf("") }
    val loadedFlag = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val showHistory = remember { mutableStateOf(false) }
    var menuExpanded by remember { mutableStateOf(false) }
    // Unlike the other holders it is saveable, so the blocking choice survives recreation of the
    // screen's state.
    var adBlockEnabled by rememberSaveable { mutableStateOf(true) }

    // Built once, so it holds these same state objects for the life of the screen and reads their
    // values when onPageFinished calls it.
    val pageLoadListener = remember { PageLoadListener(urlState, webViewState, canGoBack, canGoForward, loadStartTime, blockedCount, loadedText, loadedFlag) }
    val titleListener = remember { BrowserLambda(8, viewModel, urlState) }
    val loadingIndicator = remember { LoadingIndicatorContent(isLoading) }
    val downloadStarter = remember { DownloadStarter(context.applicationContext) }
    // Typed or spoken text: recorded on the current tab (or opened as a new one), then loaded.
    val openInput: (String) -> Unit = remember {
        { text ->
            BrowserLambda(4, viewModel, currentTab).invoke(text)
            BrowserLambda(9, searchEngine, webViewState).invoke(text)
        }
    }

    // The page the view opens with is the active tab's, so the view waits for the database's answer
    // and for the collected tab to match it.
    var startUrl by remember { mutableStateOf<String?>(null) }
    // The id of the tab the view displays. It stays null until startup ends, and while null the
    // tab-change effect loads nothing.
    var shownTabId by remember { mutableStateOf<Long?>(null) }
    LaunchedEffect(Unit) {
        // first() takes the current value, which is null when no tab is marked active.
        var active = viewModel.repository.activeTab.first()
        // A tab's activation writes twice (all tabs off, then that one on). With tabs but none
        // active and no text handed over, the second write is waited out for a moment.
        if (active == null && viewModel.pendingUrl == null && viewModel.repository.allTabs.first().isNotEmpty()) {
            // On timeout active stays null, and the next wait then looks for a collected tab id of
            // null.
            active = withTimeoutOrNull(1000) { viewModel.repository.activeTab.filterNotNull().first() }
        }
        // The collected tab can lag the database for a moment after a switch or a close.
        withTimeoutOrNull(2000) { snapshotFlow { currentTab.value?.id }.first { it == active?.id } }
        // Taken from the collected tab even if the two-second wait timed out, so the view starts
        // on whatever tab had been collected by then.
        shownTabId = currentTab.value?.id
        // Setting startUrl lets the page view compose; a missing tab or a tab without a URL starts
        // on about:blank.
        startUrl = currentTab.value?.url ?: "about:blank"
        // Suspends until webViewCallback stores the view, so openInput has a view to load into.
        snapshotFlow { webViewState.value }.filterNotNull().first()
        // pendingUrl is cleared before opening, so the same text is opened only once.
        viewModel.pendingUrl?.let { text ->
            viewModel.pendingUrl = null
            openInput(text)
        }
    }
    // Another tab became active while the view shows one (a new tab, or an activation that
    // landed late): its saved state, else its address, is loaded.
    LaunchedEffect(currentTab.value?.id) {
        // Nothing happens until a tab has been collected.
        val tab = currentTab.value ?: return@LaunchedEffect
        val webView = webViewState.value
        // All three checks must hold. For example, with tab 3 shown and tab 5 becoming active
        // after startup, tab 5's cached bundle is restored or, without one, its URL is loaded.
        if (shownTabId != null && shownTabId != tab.id && webView != null) {
            val saved = viewModel.cachedTabs[tab.id]
            if (saved != null) webView.restoreState(saved) else webView.loadUrl(tab.url ?: "about:blank")
        }
        // Before startUrl exists this leaves shownTabId to the startup effect, so a tab collected
        // mid-startup isn't taken as already shown.
        if (startUrl != null) shownTabId = tab.id
    }
    LaunchedEffect(urlState.value) { addressText.value = urlState.value }

    val tab = currentTab.value
    if (tab != null) {
        // Keyed on id and private flag, so the effect is disposed and built again whenever either
        // changes.
        DisposableEffect(tab.id, tab.isPrivate) { BrowserLambda(7, tab, activity)(this) }
    }

    // The load summary is hidden again after three seconds.
    val handler = remember { Handler(Looper.getMainLooper()) }
    if (loadedFlag.value) {
        // Keyed on the summary text, so a new summary restarts the 3000 ms timer. Disposal, on a
        // text change, on the flag turning false or on leaving, hands the handler and runnable to
        // BrowserLambda kind 10.
        DisposableEffect(loadedText.value) {
            val hide = Runnable { loadedFlag.value = false }
            handler.postDelayed(hide, 3000)
            onDispose { BrowserLambda(10, handler, hide).invoke(null) }
        }
    }

    // Created once per screen; SpeechRecognizerHandle is the effect's dispose result, tied to the
    // same recognizer.
    val recognizer = remember { SpeechRecognizer.createSpeechRecognizer(context) }
    DisposableEffect(recognizer) { SpeechRecognizerHandle(recognizer) }
    // Sets a fresh listener before each free-form recognition, so each result goes through
    // openInput on the main looper path of BrowserLambda kind 3.
    val listen = {
        recognizer.setRecognitionListener(SpokenTextListener { text -> BrowserLambda(3, openInput, text).invoke(null) })
        recognizer.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        )
    }
    // Only a granted answer starts listening; a refusal does nothing.
    val askMicrophone = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) listen()
    }

    // The enabled conditions never overlap. With history open, only the second handler acts, so
    // back closes the panel first. With neither enabled, back leaves the screen.
    BackHandler(enabled = canGoBack.value && !showHistory.value) { webViewState.value?.goBack() }
    BackHandler(enabled = showHistory.value) { showHistory.value = false }

    // Keeps the bars and page out of the status and navigation bar areas.
    Box(modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars)) {
        Column(modifier = Modifier.fillMaxSize()) {
            AnimatedVisibility(visible = isLoading.value) {
                with(loadingIndicator) { this@AnimatedVisibility.invoke() }
            }
            AnimatedVisibility(visible = loadedFlag.value) {
                Text(text = loadedText.value, fontSize = 12.sp, modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp))
            }
            // weight(1f) gives the page all the height the bars above and below leave.
            Box(modifier = Modifier.weight(1f)) {
                startUrl?.let { start ->
                    // PorusWebView reads the blocking switch once, so a new view takes a change.
                    key(adBlockEnabled) {
                        // The key recreates the view when the shield toggles. initialUrl then
                        // prefers urlState, so the new view reopens the page that was showing
                        // rather than the start page. Each blocked request raises the page badge
                        // count and the lifetime total. That total is written to prefs under
                        // trackers_blocked and mirrored in trackersBlockedState. onProgressChanged
                        // turns the load bar off at 100.
                        PorusWebView(
                            initialUrl = urlState.value.ifEmpty { start },
                            searchEngine = searchEngine.value,
                            textScale = textScale,
                            onPageStarted = { url ->
                                isLoading.value = true
                                loadStartTime.longValue = System.currentTimeMillis()
                                blockedCount.longValue = 0L
                                urlState.value = url
                            },
                            onPageFinished = { url ->
                                isLoading.value = false
                                pageLoadListener.invoke(url)
                                currentTab.value?.let { BrowserTabLambda(viewModel, webViewState, it).invoke(url, false) }
                            },
                            onTitleReceived = { title -> titleListener.invoke(title) },
                            onProgressChanged = { progress -> isLoading.value = progress < 100 },
                            onAdBlocked = {
                                blockedCount.longValue += 1
                                val count = viewModel.trackersBlocked.value + 1
                                viewModel.prefs.edit().putLong("trackers_blocked", count).apply()
                                viewModel.trackersBlockedState.value = count
                            },
                            adBlockEnabled = adBlockEnabled,
                            isDark = isDark,
                            onNavigationStateChanged = { back, forward ->
                                canGoBack.value = back
                                canGoForward.value = forward
                            },
                            onDownloadStart = downloadStarter,
                            webViewCallback = { view ->
                                webViewState.value = view
                                currentTab.value?.let { current -> viewModel.cachedTabs[current.id]?.let { view.restoreState(it) } }
                            }
                        )
                    }
                }
            }
            // Back goes back in the page while it can, otherwise it leaves the screen. With a tab
            // active, the tab switcher first runs TabSnapshotAction, which receives the navigation
            // as toTabs; without a tab it navigates directly.
            BrowserBottomBar(
                urlInput = addressText.value,
                onUrlChange = { addressText.value = it },
                onUrlSubmit = openInput,
                canGoBack = canGoBack.value,
                onBackClick = {
                    val view = webViewState.value
                    if (view != null && view.canGoBack()) view.goBack() else navController.popBackStack()
                },
                canGoForward = canGoForward.value,
                onForwardClick = { webViewState.value?.goForward() },
                tabCount = tabs.size,
                onTabSwitcherClick = {
                    val toTabs = { navController.navigate("tabs") }
                    val current = currentTab.value
                    if (current != null) TabSnapshotAction(toTabs, webViewState, viewModel, current, urlState).invoke() else toTabs()
                },
                onHomeClick = {
                    val current = currentTab.value
                    if (current != null) {
                        val view = webViewState.value
                        // Launched in viewModelScope rather than a composition scope, so the save
                        // keeps running after popBackStack disposes this screen.
                        viewModel.viewModelScope.launch { TabStateSaver(view, current.id, viewModel, current.id)() }
                    }
                    navController.popBackStack("start", false)
                },
                isMenuExpanded = menuExpanded,
                onMenuExpandedChange = { menuExpanded = it },
                onMenuClick = { menuExpanded = true },
                onVoiceSearchClick = {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) listen()
                    else askMicrophone.launch(Manifest.permission.RECORD_AUDIO)
                },
                shieldBadgeCount = blockedCount.longValue.toInt(),
                isIncognito = tab?.isPrivate == true,
                isDarkTheme = isDark,
                onShieldClick = { adBlockEnabled = !adBlockEnabled },
            )
        }
        // Aligned to the bottom end so the menu opens near the bottom bar's menu button.
        Box(modifier = Modifier.align(Alignment.BottomEnd)) {
            DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                val url = urlState.value
                // An exact URL match decides the label. The item stays disabled until a page has
                // started, when url is still empty. The title falls back from the view's title to
                // the tab's title to the URL.
                val bookmarked = bookmarks.any { it.url == url }
                DropdownMenuItem(text = { Text(if (bookmarked) "Remove bookmark" else "Add bookmark") }, enabled = url.isNotEmpty(), onClick = {
                    menuExpanded = false
                    val title = webViewState.value?.title ?: tab?.title ?: url
                    viewModel.viewModelScope.launch { ToggleBookmarkAction(viewModel, url, title)() }
                })
                DropdownMenuItem(text = { Text("History") }, onClick = {
                    menuExpanded = false
                    showHistory.value = true
                })
                DropdownMenuItem(text = { Text("Downloads") }, onClick = {
                    menuExpanded = false
                    navController.navigate("downloads")
                })
                DropdownMenuItem(text = { Text("Settings") }, onClick = {
                    menuExpanded = false
                    navController.navigate("settings")
                })
            }
        }
        // Composed last in the Box, so the history panel is drawn over the page and bars.
        if (showHistory.value) {
            HistoryScreen(viewModel, showHistory, webViewState)
        }
    }
}

/** Hands the best match of a finished recognition to onText; nothing else is reported. */
private class SpokenTextListener(val onText: (String) -> Unit) : RecognitionListener {
    /**
     * Only the first, best-ranked candidate is passed on; a missing or empty list produces no
     * call.
     */
    override fun onResults(results: Bundle) {
        results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.let(onText)
    }

    /**
     * These callbacks report nothing, so errors and partial results never reach onText.
     */
    override fun onReadyForSpeech(params: Bundle?) {}
    override fun onBeginningOfSpeech() {}
    override fun onRmsChanged(rmsdB: Float) {}
    override fun onBufferReceived(buffer: ByteArray?) {}
    override fun onEndOfSpeech() {}
    override fun onError(error: Int) {}
    override fun onPartialResults(partialResults: Bundle?) {}
    override fun onEvent(eventType: Int, params: Bundle?) {}
}
