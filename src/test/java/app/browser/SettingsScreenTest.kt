/*
 * Drives the settings screen end to end in Compose under Robolectric with native graphics,
 * starting the app with onboarding already done. Each test taps settings items by test tag, then
 * checks the result on screen and in a fresh view model, which shows the change reached stored
 * preferences. Theme changes are judged by pixel brightness at the window's left edge. The other
 * tests cover text scale, bar position, search engine and biometric lock, clearing browsing data,
 * the info dialogs and the about counters.
 */
package app.browser

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import com.porus.browser.data.History
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xlarge")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreenTest : AppStartSupport() {
    private fun openSettings() = compose.onNodeWithTag("SettingsIcon").performClick()

    /**
     * Scrolling first brings items lower in the list into view before they are clicked.
     */
    private fun click(tag: String) = compose.onNodeWithTag(tag).performScrollTo().performClick()

    /** Mean brightness (0..255) of the window's left edge, where the screen's background shows. */
    private fun edgeBrightness(): Int {
        // Waits for pending composition and drawing, so the captured frame shows the latest state.
        compose.waitForIdle()
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // x = 2 lies just inside the left edge, halfway down the window.
        val pixel = bitmap.getPixel(2, view.height / 2)
        // This averages the three channels, so white gives 255 and black gives 0.
        return (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3
    }

    @Test
    @Stored(onboarded = true)
    fun darkThemePersistsAndTurnsTheStartAndSettingsScreensDark() {
        startApp()
        // The default theme is light, reading over 200 on both the start and settings screens.
        assertTrue(edgeBrightness() > 200)
        openSettings()
        assertTrue(edgeBrightness() > 200)
        click("SettingsItem_Theme")
        compose.onNodeWithTag("ThemeOption_Dark").performClick()
        // Choosing an option closes the theme dialog.
        compose.onNodeWithText("Choose Theme").assertDoesNotExist()
        assertEquals("Dark", newViewModel().theme.value)
        // The settings screen takes its colours from MaterialTheme, which follows the choice.
        assertTrue(edgeBrightness() < 60)
        compose.onNodeWithTag("BackButton").performClick()
        // After going back, the start screen is dark too.
        assertTrue(edgeBrightness() < 60)
        openSettings()
        click("SettingsItem_Theme")
        compose.onNodeWithTag("ThemeOption_Light").performClick()
        assertTrue(edgeBrightness() > 200)
    }

    @Test
    @Stored(onboarded = true)
    fun textScalePositionEngineAndBiometricLockPersist() {
        startApp()
        openSettings()
        // SetProgress to 1.5 sets the scale, which the label shows as 150%.
        compose.onNodeWithTag("Slider_Text Scaling").performSemanticsAction(SemanticsActions.SetProgress) { it(1.5f) }
        compose.onNodeWithText("Text Scaling: 150%").assertExists()
        compose.onNodeWithText("Search Bar Position").performScrollTo().performClick()
        compose.onNodeWithTag("PositionOption_Top").performClick()
        click("SettingsItem_SearchEngine")
        compose.onNodeWithText("DuckDuckGo").performClick()
        click("BiometricSwitch")
        // Lets the last change settle before a new view model reads the stored values.
        compose.waitForIdle()

        val next = newViewModel()
        assertEquals(1.5f, next.textScale.value)
        assertEquals("Top", next.searchBarPosition.value)
        assertEquals("DuckDuckGo", next.searchEngine.value)
        assertTrue(next.biometricLock.value)
        compose.onNodeWithText("DuckDuckGo").assertExists()

        // The page view zooms text by the scale, and typed text searches on the chosen engine.
        compose.onNodeWithTag("BackButton").performClick()
        // The space in "a b" must appear as %20 in the chosen engine's query URL.
        compose.onNodeWithTag("SearchField").performTextReplacement("a b")
        compose.onNodeWithTag("SearchField").performImeAction()
        compose.waitUntil(10_000) { loadedUrl(compose.activity) == "https://duckduckgo.com/?q=a%20b" }
        // A textZoom of 150 is the 1.5 scale expressed in percent.
        assertEquals(150, webView(compose.activity)!!.settings.textZoom)
    }

    @Test
    @Stored(onboarded = true)
    fun clearBrowsingDataEmptiesHistoryResetsOnboardingAndToasts() {
        startApp()
        // A history row is added, and onboarding is marked done in both prefs and the live state,
        // so clearing has something to reset in each.
        db { model.repository.historyDao.insertHistory(History(url = "https://a.example", title = "A")) }
        model.prefs.edit().putBoolean("has_completed_onboarding", true).apply()
        model.onboardingDone.value = true
        openSettings()
        click("SettingsItem_ClearData")
        // Cancel closes the dialog and leaves the row in place.
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Cancel").assertDoesNotExist()
        assertEquals(1, db { model.repository.historyDao.getAllHistory().first() }.size)

        click("SettingsItem_ClearData")
        compose.onNodeWithText("Clear").performClick()
        // settle repeats the check until history reads empty, and only then are the flags
        // asserted.
        settle { db { model.repository.historyDao.getAllHistory().first() }.isEmpty() }
        assertFalse(model.onboardingDone.value)
        assertFalse(newViewModel().onboardingDone.value)
        assertEquals("Browsing Data Cleared (Onboarding Reset)", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Stored(onboarded = true)
    fun infoDialogsOpenAndClose() {
        startApp()
        openSettings()
        // Each info item opens a dialog containing a known phrase, and Close dismisses it.
        for ((item, text) in listOf("SettingsItem_Donate" to "has no ads", "SettingsItem_Feedback" to "Found a bug", "SettingsItem_History" to "sites in your history")) {
            click(item)
            compose.onNodeWithText(text, substring = true).assertExists()
            compose.onNodeWithText("Close").performClick()
            compose.onNodeWithText("Close").assertDoesNotExist()
        }
    }

    @Test
    @Stored(onboarded = true)
    fun aboutShowsTheThreeCountersAndBackReturns() {
        startApp()
        model.trackersBlocked.value = 7L
        // 3,000,000 bytes shows as "2 MB", which fits dividing by 1,048,576 (about 2.86) and
        // dropping the fraction.
        model.dataSaved.value = 3_000_000L
        model.sitesVisited.value = 9L
        openSettings()
        click("SettingsItem_About")
        compose.onNodeWithText("7").assertExists()
        compose.onNodeWithText("2 MB").assertExists()
        compose.onNodeWithText("9").assertExists()
        compose.onNodeWithTag("BackButton").performClick()
        // Back returns to the settings list, recognised by one of its items.
        compose.onNodeWithText("Search Bar Position").assertExists()
    }
}
