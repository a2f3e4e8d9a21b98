/*
 * Robolectric tests that drive the real browser screen. Text typed in the start screen's search
 * field is loaded by a WebView found in the activity's view tree, and the tests play the engine's
 * side by calling that view's WebViewClient callbacks themselves. Tests cover navigation and load
 * summary, tracker blocking, tab switching and private tabs, tab activation as the browser returns
 * to screen, history and bookmarks, downloads and voice search. Waits poll with until.
 */
package app.browser

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import com.porus.browser.data.History
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSpeechRecognizer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BrowserScreenTest : AppStartSupport() {
    /**
     * Both getters read the compose rule each time, so they follow the activity it currently
     * holds.
     */
    private val vm get() = compose.activity.viewModel
    private val activity get() = compose.activity

    /** Opens [text] from the start screen as a user types it there. */
    private fun openFromStart(text: String) {
        compose.onNodeWithTag("SearchField").performTextReplacement(text)
        compose.onNodeWithTag("SearchField").performImeAction()
        // Waits until pendingUrl is null and the WebView in the view tree has a recorded load.
        until { vm.pendingUrl == null && webView()?.let { shadowOf(it).lastLoadedUrl } != null }
    }

    private fun until(cond: () -> Boolean) {
        // A 10-second wall-clock limit turns a condition that never holds into an
        // IllegalStateException from check.
        val deadline = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < deadline) { "condition not reached" }
            // waitForIdle runs recompositions and posted main-thread work between checks; the
            // sleep gives background work time to progress.
            compose.waitForIdle()
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none.
     */
    private fun find(v: View): WebView? =
        if (v is WebView) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    private fun webView(): WebView? = find(activity.window.decorView)

    /**
     * The URL last passed to loadUrl on the current WebView, as Robolectric records it; throws
     * when no WebView is present.
     */
    private fun loaded(): String? = shadowOf(webView()!!).lastLoadedUrl

    /** The engine's part of a load: the page enters the view's history, starts and finishes. */
    private fun finishLoad(url: String) {
        val view = webView()!!
        val client = shadowOf(view).webViewClient
        // The callbacks run on the UI thread in the order a real load reports them, and the
        // history entry is pushed first so back and forward state already include the page.
        compose.runOnUiThread {
            shadowOf(view).pushEntryToHistory(url)
            client.onPageStarted(view, url, null)
            client.doUpdateVisitedHistory(view, url, false)
            client.onPageFinished(view, url)
        }
        compose.waitForIdle()
    }

    /**
     * A sub-resource request (not main frame, no redirect or gesture) for calling
     * shouldInterceptRequest directly.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    @Stored(onboarded = true)
    fun openedTextLoadsAndAFinishedLoadSetsNavigationAndSummary() {
        startApp()
        openFromStart("example.org")
        assertEquals("https://example.org", loaded())
        until { vm.tabsFlow.value.size == 1 }
        finishLoad("https://example.org/")
        compose.onNodeWithText("Loaded in", substring = true).assertExists()

        compose.onNode(hasSetTextAction()).performTextReplacement("news today")
        compose.onNode(hasSetTextAction()).performImeAction()
        // Text that is not an address becomes a search URL, with spaces encoded as %20.
        assertEquals("https://www.google.com/search?q=news%20today", loaded())
        finishLoad("https://www.google.com/search?q=news%20today")
        // Forward stays disabled because no entry follows the current one; Back calls goBack
        // exactly once.
        compose.onNodeWithContentDescription("Forward").assertIsNotEnabled()
        compose.onNodeWithContentDescription("Back").performClick()
        assertEquals(1, shadowOf(webView()!!).goBackInvocations)
    }

    @Test
    @Stored(onboarded = true)
    fun adHostsAreBlockedAndCountedOnlyWithBlockingOn() {
        startApp()
        openFromStart("example.org")
        // With blocking on, a request to an ad host gets an empty response and counts as one
        // blocked tracker.
        val response = shadowOf(webView()!!).webViewClient.shouldInterceptRequest(webView()!!, request("https://ads.doubleclick.net/ad.js"))
        assertEquals(0, response!!.data.available())
        until { vm.trackersBlocked.value == 1L }
        // A fresh view model also reads 1, so the count is stored.
        assertEquals(1L, newViewModel().trackersBlocked.value)

        finishLoad("https://example.org/")
        val first = webView()
        // Tapping this control turns blocking off and puts a new WebView in place; the wait polls
        // for a different instance.
        compose.onNodeWithContentDescription("Trackers blocked").performClick()
        until { webView() !== first }
        // The new WebView loads the page the old one had finished.
        assertEquals("https://example.org/", loaded())
        // With blocking off the interceptor returns null, so the request goes through and the
        // count stays at 1.
        assertNull(shadowOf(webView()!!).webViewClient.shouldInterceptRequest(webView()!!, request("https://ads.doubleclick.net/ad.js")))
        compose.waitForIdle()
        assertEquals(1L, vm.trackersBlocked.value)
    }

    @Test
    @Stored(onboarded = true)
    fun tabSwitcherListsAddsAndClosesTabsAndAPrivateTabIsSecureWithoutHistory() {
        startApp()
        openFromStart("example.org")
        until { vm.tabsFlow.value.size == 1 }
        compose.onNodeWithContentDescription("Tabs").performClick()
        compose.onAllNodesWithContentDescription("Close tab").assertCountEquals(1)
        // Adds a second tab, private this time, and makes it the active one.
        compose.onNodeWithText("New private tab").performClick()
        until { db { vm.repository.tabDao.getAllTabs().first() }.size == 2 }
        until { db { vm.repository.activeTab.first() }?.isPrivate == true }
        val private = db { vm.repository.activeTab.first() }!!

        openFromStart("example.org")
        // Opening a page in the private tab sets FLAG_SECURE on the window, which keeps its
        // content out of screenshots.
        until { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0 }
        finishLoad("https://example.org/")
        // The private visit still raises sitesVisited while the history table stays empty.
        until { vm.sitesVisited.value == 1L }
        assertEquals(emptyList<History>(), db { vm.repository.historyDao.getAllHistory().first() })

        compose.onNodeWithContentDescription("Tabs").performClick()
        compose.onAllNodesWithContentDescription("Close tab").assertCountEquals(2)
        // The first close button belongs to the earlier, non-private tab, so only the private
        // tab's id remains.
        compose.onAllNodesWithContentDescription("Close tab")[0].performClick()
        until { db { vm.repository.tabDao.getAllTabs().first() }.map { it.id } == listOf(private.id) }
        until { compose.onAllNodesWithContentDescription("Close tab").fetchSemanticsNodes().size == 1 }
    }

    @Test
    @Stored(onboarded = true)
    fun aTappedTabOpensItsPageEvenWhenTheBrowserStartsBetweenTheActivationsTwoWrites() {
        startApp()
        openFromStart("first.example")
        // The tab first holds the text as typed; the finished load below replaces it with the
        // loaded URL.
        until { vm.activeTabFlow.value?.url == "first.example" }
        finishLoad("https://first.example/")
        compose.onNodeWithContentDescription("Tabs").performClick()
        compose.onNodeWithText("New tab").performClick()
        openFromStart("second.example")
        until { vm.activeTabFlow.value?.url == "second.example" }
        finishLoad("https://second.example/")
        val tabDao = vm.repository.tabDao
        val firstId = db { tabDao.getAllTabs().first() }.first().id
        // Once the switcher is showing, the browser's own Tabs button is gone.
        compose.onNodeWithContentDescription("Tabs").performClick()
        compose.onNodeWithContentDescription("Tabs").assertDoesNotExist()
        // Kept so the wait below can tell when a different WebView has loaded.
        val left = webView()

        // The tap's two writes, with the browser back on screen between them.
        db { tabDao.deactivateAllTabs() }
        // Back closes the switcher while deactivateAllTabs has left no tab active.
        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        // A few frames with real sleeps let the browser screen compose and react to the state with
        // no active tab before the second write.
        repeat(5) {
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(50)
        }
        db { tabDao.setActiveTab(firstId) }
        until { webView()?.takeIf { it !== left }?.let { shadowOf(it).lastLoadedUrl } != null }
        // The reactivated tab loads its stored URL even though the browser screen saw no active
        // tab in between.
        assertEquals("https://first.example/", loaded())
        finishLoad("https://first.example/")
        // The load finishes in the first tab, which is active and holds its URL, while the second
        // keeps its own.
        assertEquals(
            listOf("https://first.example/" to true, "https://second.example/" to false),
            db { tabDao.getAllTabs().first() }.map { it.url to it.isActive },
        )
    }

    @Test
    @Stored(onboarded = true)
    fun historyEntryLoadsAndBookmarkTogglesFromTheMenu() {
        startApp()
        db { vm.repository.historyDao.insertHistory(History(url = "https://example.com/a", title = "Page A")) }
        openFromStart("example.org")
        finishLoad("https://example.org/")
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("History").performClick()
        until { compose.onAllNodesWithText("Page A").fetchSemanticsNodes().isNotEmpty() }
        // Tapping an entry loads its URL and closes the history list.
        compose.onNodeWithText("Page A").performClick()
        assertEquals("https://example.com/a", loaded())
        compose.onNodeWithText("Page A").assertDoesNotExist()

        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Add bookmark").performClick()
        // The bookmark takes the page's finished URL, not the typed text.
        until { db { vm.repository.bookmarkDao.getAllBookmarks().first() }.map { it.url } == listOf("https://example.org/") }
        compose.onNodeWithContentDescription("Menu").performClick()
        // Once the page is bookmarked, the same menu offers Remove bookmark, which deletes the
        // row.
        compose.onNodeWithText("Remove bookmark").performClick()
        until { db { vm.repository.bookmarkDao.getAllBookmarks().first() }.isEmpty() }
    }

    @Test
    @Stored(onboarded = true)
    fun downloadedFileIsListedAndOpensAndSpeechAsksForTheMicThenOpensItsSearch() {
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        // A device's Download folder lies inside external storage, where the FileProvider shares.
        ShadowEnvironment.setExternalStorageDirectory(folder.parentFile!!.toPath())
        // 2560 bytes is 2.5 KB, and the list shows it as "2 KB", so the half kilobyte is dropped.
        File(folder, "report.pdf").writeBytes(ByteArray(2560))
        startApp()
        openFromStart("example.org")
        compose.onNodeWithContentDescription("Voice search").performClick()
        // The first tap only requests RECORD_AUDIO, since the permission is not yet held.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // With the permission granted, the second tap starts a speech recognizer.
        compose.onNodeWithContentDescription("Voice search").performClick()
        val results = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("weather in paris")) }
        // The recognizer reports a phrase, which is searched like typed text.
        compose.runOnUiThread { shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results) }
        assertEquals("https://www.google.com/search?q=weather%20in%20paris", loaded())

        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Downloads").performClick()
        compose.onNodeWithText("report.pdf").assertExists()
        compose.onNodeWithText("2 KB").assertExists()
        compose.onNodeWithText("report.pdf").performClick()
        // Opening a file starts a chooser that wraps a VIEW intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The FileProvider builds the content URI under the app's fileprovider authority, from the
        // file's path below external storage.
        assertEquals("content://com.porus.browser.fileprovider/downloads/Download/report.pdf", view.data.toString())
        assertEquals("application/pdf", view.type)
    }
}
