/*
 * Drives the start screen through Compose test nodes under Robolectric on an xlarge screen. Each
 * test first calls startApp with stored state marked onboarded. Stats are set straight on the view
 * model's values and then checked as rendered text. Speed-dial edits are checked on the model's
 * list and again on a newly built view model. Page loads are checked by polling loadedUrl, which
 * finds the WebView in the window's view tree and reads the URL that Robolectric's shadow
 * recorded.
 */
package app.browser

import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import com.porus.browser.data.History
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xlarge")
class StartScreenTest : AppStartSupport() {
    /**
     * Top edge of the tagged node in root coordinates; a smaller value is higher on screen, so
     * comparing two tops gives their vertical order.
     */
    private fun top(tag: String) = compose.onNodeWithTag(tag).getBoundsInRoot().top

    private fun names() = model.speedDialItems.value.map { it.name }

    @Test
    @Stored(onboarded = true)
    fun showsStatsSpeedDialsAndSearchFieldAtTheBottomThenAtTheTop() {
        startApp()
        model.trackersBlocked.value = 12L
        // 1_572_864 bytes is 1.5 × 1_048_576, so the stats are expected to show 1.5 MB.
        model.dataSaved.value = 1_572_864L
        model.sitesVisited.value = 34L
        compose.onNodeWithText("12").assertExists()
        compose.onNodeWithText("1.5 MB").assertExists()
        compose.onNodeWithText("34").assertExists()
        compose.onNodeWithTag("SpeedDial_Google").assertExists()
        // With the default position, the search field's top is below the speed dials' top, so the
        // field sits under them.
        assertTrue(top("SearchField") > top("SpeedDials"))

        compose.onNodeWithTag("PrivacyStats").performClick()
        compose.onNodeWithText("Sites visited: 34").assertExists()
        compose.onNodeWithText("OK").performClick()

        model.setSearchBarPosition("Top")
        // Lets the position change recompose before the bounds are read again.
        compose.waitForIdle()
        assertTrue(top("SearchField") < top("PrivacyStats"))
    }

    @Test
    @Stored(onboarded = true)
    fun tappingASpeedDialOpensItsUrl() {
        startApp()
        compose.onNodeWithTag("SpeedDial_YouTube").performClick()
        compose.waitUntil(10_000) { loadedUrl(compose.activity) == "https://youtube.com" }
    }

    @Test
    @Stored(onboarded = true)
    fun addSavesANamedDialThatANewViewModelReadsAndAnEmptyUrlAddsNothing() {
        startApp()
        compose.onNodeWithTag("SpeedDial_Add").performClick()
        compose.onNodeWithTag("SpeedDialName").performTextInput("Docs")
        compose.onNodeWithTag("SpeedDialUrl").performTextInput("https://www.docs.example.org/start")
        compose.onNode(hasText("Add") and hasAnyAncestor(isDialog())).performClick()
        val added = BrowserItem("Docs", "https://www.docs.example.org/start", "docs.example.org", null)
        assertEquals(added, model.speedDialItems.value.last())
        // A newly built view model reading the same list shows the dial was stored, not only kept
        // in this model.
        assertEquals(model.speedDialItems.value, newViewModel().speedDialItems.value)

        compose.onNodeWithTag("SpeedDial_Add").performClick()
        compose.onNodeWithTag("SpeedDialUrl").performTextClearance()
        // With the URL field cleared, Add must leave the list of names unchanged.
        val before = names()
        compose.onNode(hasText("Add") and hasAnyAncestor(isDialog())).performClick()
        assertEquals(before, names())
    }

    @Test
    @Stored(onboarded = true)
    fun editDialogDeleteRemovesExactlyThatDial() {
        startApp()
        val before = names()
        compose.onNodeWithTag("SpeedDial_Wikipedia").performTouchInput { longClick() }
        compose.onNodeWithText("Edit Speed Dial").assertExists()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Edit Speed Dial").assertDoesNotExist()
        // List minus an element drops only its first match, so equality with the rest proves that
        // just Wikipedia went and the order held.
        assertEquals(before - "Wikipedia", names())
        assertEquals(before - "Wikipedia", newViewModel().speedDialItems.value.map { it.name })
    }

    @Test
    @Stored(onboarded = true)
    fun historyOverlayOpensThePickedUrlInTheCurrentTabAndTypedTextIsOpened() {
        startApp()
        db { model.repository.historyDao.insertHistory(History(url = "https://visited.example/page", title = "Visited")) }
        // A page is open in a tab before the overlay first opens.
        compose.onNodeWithTag("SpeedDial_YouTube").performClick()
        compose.waitUntil(10_000) { loadedUrl(compose.activity) == "https://youtube.com" && model.tabsFlow.value.size == 1 }
        // The active tab's id after the speed dial opened a page; !! fails the test if no tab is
        // active.
        val tab = db { model.repository.activeTab.first() }!!.id
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

        compose.onNodeWithTag("SearchField").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("https://visited.example/page").fetchSemanticsNodes().isNotEmpty() }
        // Opening the overlay must not switch the active tab.
        assertEquals(tab, db { model.repository.activeTab.first() }?.id)
        compose.onNodeWithText("https://visited.example/page").performClick()
        compose.waitUntil(10_000) { loadedUrl(compose.activity) == "https://visited.example/page" }
        // Picking the history entry loads it in that same tab: the stored tabs are exactly that
        // one id.
        assertEquals(listOf(tab), db { model.repository.tabDao.getAllTabs().first() }.map { it.id })

        for ((typed, opened) in listOf("a b" to "https://www.google.com/search?q=a%20b", "example.org" to "https://example.org")) {
            compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.onNodeWithTag("SearchField").performTextReplacement(typed)
            compose.onNodeWithTag("SearchField").performImeAction()
            compose.waitUntil(10_000) { loadedUrl(compose.activity) == opened }
        }
    }
}

/** The browser screen's page view in [activity]'s window, if one is shown. */
internal fun webView(activity: Activity): WebView? {
    // Searches depth-first through the view tree in child order, returning the first WebView it
    // meets, or null.
    fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(activity.window.decorView)
}

/** The URL last loaded in the browser screen's page view. */
internal fun loadedUrl(activity: Activity): String? = webView(activity)?.let { shadowOf(it).lastLoadedUrl }
