/*
 * Robolectric tests of the browser's data actions against a real view model and Room database: tab
 * adding and activation, opening a URL, bookmark toggling, history on page visits, skipped tab
 * writes, tab deletion and clearing history. Reads go straight to the DAOs through db, and work
 * the view model launches is driven with settle.
 */
package app.browser

import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.room.InvalidationTracker
import com.porus.browser.data.AppDatabase
import com.porus.browser.data.History
import com.porus.browser.data.Tab
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class BrowserActionsTest : BrowserTestSupport() {

    /**
     * Takes the first emission of each live query, which is the table's current contents.
     */
    private fun tabs(model: BrowserViewModel): List<Tab> = db { model.repository.tabDao.getAllTabs().first() }
    private fun history(model: BrowserViewModel): List<History> = db { model.repository.historyDao.getAllHistory().first() }

    /** Collects activeTabFlow (the current tab) as a screen does, until it holds a tab with [url]. */
    private fun currentTab(model: BrowserViewModel, url: String): Tab {
        // The collector runs until closeModels cancels the view-model scope.
        model.viewModelScope.launch { model.activeTabFlow.collect {} }
        settle { model.activeTabFlow.value?.url == url }
        return model.activeTabFlow.value
    }

    @Test
    fun addTabLeavesOneActiveTabAndActivateTabSwitchesIt() {
        val model = newViewModel()
        db { model.repository.addTab("One", "https://one.example", false) }
        db { model.repository.addTab("Two", "https://two.example", true) }
        val (one, two) = tabs(model)
        // Adding the second tab leaves only it active; it was added with the pinned flag set.
        assertEquals(listOf(false, true), listOf(one.isActive, two.isActive))
        assertTrue(two.isPinned)

        db { model.repository.activateTab(one.id) }
        // Afterwards exactly one tab is active, and it is the requested one.
        assertEquals(listOf(one.id), tabs(model).filter { it.isActive }.map { it.id })
    }

    @Test
    fun openUrlMakesACurrentTabAndANewViewModelStartsWithNone() {
        val model = newViewModel()
        model.openUrl("https://start.example")
        // openUrl works in the view-model scope, so the main looper is run until the row appears.
        settle { tabs(model).isNotEmpty() }
        assertEquals(listOf("https://start.example" to true), tabs(model).map { it.url to it.isActive })

        // InitialLoad: the next start shows no current tab, the tab stays.
        val next = newViewModel()
        // The new view model uses the same database, so it sees the first model's tab; settle
        // waits for its start-up work.
        settle { tabs(next).none { it.isActive } }
        assertEquals(1, tabs(next).size)
    }

    @Test
    fun toggleBookmarkAddsThenDeletesByUrlWhateverTheTitle() {
        val model = newViewModel()
        val bookmarks = { db { model.repository.bookmarkDao.getAllBookmarks().first() } }
        // Invoked inside db, so the insert is readable right away, without settling.
        db { ToggleBookmarkAction(model, "https://read.example", "Read")() }
        assertEquals(listOf("https://read.example" to "Read"), bookmarks().map { it.url to it.title })

        // The second call matches on URL alone, so a different title still removes the bookmark.
        db { ToggleBookmarkAction(model, "https://read.example", "Another title")() }
        assertTrue(bookmarks().isEmpty())
    }

    @Test
    fun pageVisitSavesHistoryOnceNotForAPrivateTabAndCountsEachNewSite() {
        val model = newViewModel()
        // Robolectric's WebView gives the last loaded URL as its title.
        val webView = mutableStateOf<WebView?>(WebView(app).apply { loadUrl("https://news.example") })
        val visit = BrowserTabLambda(model, webView, Tab(title = "News", url = "https://news.example", isActive = true))
        // Two visits to the same URL must leave a single history row, as checked below.
        visit.invoke("https://news.example", false)
        visit.invoke("https://news.example", false)
        // A private tab's visit writes no history row, yet it is still counted in sitesVisited.
        BrowserTabLambda(model, webView, Tab(title = "Secret", url = null, isPrivate = true)).invoke("https://secret.example", false)
        settle { history(model).isNotEmpty() }
        // A further idle gives any late second write a chance to show before the history is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("https://news.example"), history(model).map { it.url })
        // Read by a fresh view model, so the count of 2 (news once, secret once) must have been
        // stored.
        assertEquals(2L, newViewModel().sitesVisited.value)
    }

    @Test
    fun updateTabActionSkipsAnUnchangedPageAndWritesAChangedOne() {
        val model = newViewModel()
        db { model.repository.addTab("Page", "https://page.example", false) }
        currentTab(model, "https://page.example")
        val invalidated = Collections.synchronizedList(mutableListOf<String>())
        // Records every table Room reports as changed; a skipped tabs write leaves "tabs" out of
        // the list.
        AppDatabase.INSTANCE!!.invalidationTracker.addObserver(object : InvalidationTracker.Observer(arrayOf("tabs", "history")) {
            override fun onInvalidated(tables: Set<String>) { invalidated.addAll(tables) }
        })

        // Same URL and title as the stored tab, so the action must write nothing.
        db { updateTabAction(model, "https://page.example", "Page") }
        // A later write to history is reported after any earlier write to tabs.
        db { model.repository.historyDao.insertHistory(History(url = "https://marker.example", title = "Marker")) }
        // Once history's change is seen, a missing "tabs" entry shows the unchanged page was not
        // written.
        settle { "history" in invalidated }
        assertFalse("tabs" in invalidated)

        db { updateTabAction(model, "https://page.example/next", "Next") }
        // A changed URL and title are both written to the one tab row.
        assertEquals(listOf("https://page.example/next" to "Next"), tabs(model).map { it.url to it.title })
        // updateCurrentTab is the same action launched in the view-model scope.
        model.updateCurrentTab("https://typed.example", "Loading...")
        // updateCurrentTab is launched rather than awaited, so the test settles until the row
        // changes.
        settle { tabs(model).single().url == "https://typed.example" }
        assertEquals("Loading...", tabs(model).single().title)
    }

    @Test
    fun deletingATabDropsItsCachedState() {
        val model = newViewModel()
        db { model.repository.addTab("Gone", "https://gone.example", false) }
        val tab = tabs(model).single()
        // A saved state bundle is put under the tab's id so its removal by the delete can be
        // checked.
        model.cachedTabs[tab.id] = Bundle()
        db { DeleteTabAction(model, tab)() }
        assertFalse(model.cachedTabs.containsKey(tab.id))
        assertTrue(tabs(model).isEmpty())
    }

    @Test
    fun clearingBrowsingDataEmptiesHistory() {
        // The onboarding reset is in BrowserActionLambda (kind 1), which does not compile yet.
        val model = newViewModel()
        db { model.repository.historyDao.insertHistory(History(url = "https://a.example", title = "A")) }
        // ClearBrowsingDataJob is used as the body of a coroutine in the view-model scope; settle
        // drives it until the history table is empty.
        model.viewModelScope.launch(block = ClearBrowsingDataJob(model))
        settle { history(model).isEmpty() }
        assertTrue(history(model).isEmpty())
    }
}
