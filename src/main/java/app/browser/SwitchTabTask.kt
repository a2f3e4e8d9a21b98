package app.browser

import android.webkit.WebView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Switches to the tab [targetTabId]: TabStateSaver keeps [view]'s state for the tab [tabId] being
 * left (when both are given), then activates the target.
 */
class SwitchTabTask(
    private val view: WebView?,
    private val tabId: Long?,
    private val viewModel: BrowserViewModel,
    private val targetTabId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TabStateSaver(view, tabId, viewModel, targetTabId)()
    }
}
