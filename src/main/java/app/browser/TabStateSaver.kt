/*
 * Saves the current WebView into a tab's cached state and then activates another tab. When both
 * view and tabId exist, the saved Bundle is stored in the view model's cache. If that tab is the
 * active one, its URL, title and scroll position are also written to the database.
 */
package app.browser

import android.os.Bundle
import android.webkit.WebView
import com.porus.browser.data.Tab

class TabStateSaver(view: WebView?, tabId: Long?, tabManager: BrowserViewModel, targetTabId: Long) {
    val view = view; val tabId = tabId; val tabManager = tabManager; val targetTabId = targetTabId
    suspend operator fun invoke() {
        view?.let { v -> tabId?.let { id ->
            val bundle = Bundle()
            v.saveState(bundle)
            tabManager.cachedTabs[id] = bundle
            tabManager.activeTabFlow.value?.let { state: Tab ->
                if (state.id == id) {
                    // When the WebView reports no URL or title, the stored values are kept.
                    val updatedUrl = v.url ?: state.url
                    val updatedTitle = v.title ?: state.title
                    val updated = state.copy(url = updatedUrl, title = updatedTitle, scrollX = v.scrollX, scrollY = v.scrollY)
                    tabManager.repository.tabDao.updateTab(updated)
                }
            }
        }}
        // Runs even when view or tabId is null, so switching tabs never depends on saving.
        tabManager.repository.activateTab(targetTabId)
    }
}
