package app.browser

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.Lifecycle
import com.porus.browser.data.History
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xlarge")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreenTest : BrowserTestSupport() {
    private val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(android.content.ComponentName(app, ComponentActivity::class.java))
        }
    }).around(rule)

    private lateinit var model: BrowserViewModel

    private fun startApp(): BrowserViewModel {
        model = newViewModel()
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") { StartScreen(model, onNavigateToUrl = { model.pendingUrl = it }, onOpenSettings = { nav.navigate("settings") }) }
                composable("settings") { SettingsScreen(model, nav) }
                composable("about") { ScreenComposables.AboutScreen(model, { nav.popBackStack() }, currentComposer, 0) }
            }
        }
        return model
    }

    @After
    fun closeApp() = rule.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED).let { }

    private fun openSettings() = rule.onNodeWithTag("SettingsIcon").performClick()

    private fun click(tag: String) = rule.onNodeWithTag(tag).performScrollTo().performClick()

    /** Mean brightness (0..255) of the window's left edge, where the start screen's gradient shows. */
    private fun edgeBrightness(): Int {
        rule.waitForIdle()
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val pixel = bitmap.getPixel(2, view.height / 2)
        return (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3
    }

    @Test
    fun darkThemePersistsAndTurnsTheStartScreenDark() {
        startApp()
        assertTrue(edgeBrightness() > 200)
        openSettings()
        click("SettingsItem_Theme")
        rule.onNodeWithTag("ThemeOption_Dark").performClick()
        rule.onNodeWithText("Choose Theme").assertDoesNotExist()
        assertEquals("Dark", newViewModel().theme.value)
        rule.onNodeWithTag("BackButton").performClick()
        assertTrue(edgeBrightness() < 60)
    }

    @Test
    fun textScalePositionEngineAndBiometricLockPersist() {
        startApp()
        openSettings()
        rule.onNodeWithTag("Slider_Text Scaling").performSemanticsAction(SemanticsActions.SetProgress) { it(1.5f) }
        rule.onNodeWithText("Text Scaling: 150%").assertExists()
        rule.onNodeWithText("Search Bar Position").performScrollTo().performClick()
        rule.onNodeWithTag("PositionOption_Top").performClick()
        click("SettingsItem_SearchEngine")
        rule.onNodeWithText("DuckDuckGo").performClick()
        click("BiometricSwitch")
        rule.waitForIdle()

        val next = newViewModel()
        assertEquals(1.5f, next.textScale.value)
        assertEquals("Top", next.searchBarPosition.value)
        assertEquals("DuckDuckGo", next.searchEngine.value)
        assertTrue(next.biometricLock.value)
        rule.onNodeWithText("DuckDuckGo").assertExists()
    }

    @Test
    fun clearBrowsingDataEmptiesHistoryResetsOnboardingAndToasts() {
        startApp()
        db { model.repository.historyDao.insertHistory(History(url = "https://a.example", title = "A")) }
        model.prefs.edit().putBoolean("has_completed_onboarding", true).apply()
        model.onboardingDone.value = true
        openSettings()
        click("SettingsItem_ClearData")
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Cancel").assertDoesNotExist()
        assertEquals(1, db { model.repository.historyDao.getAllHistory().first() }.size)

        click("SettingsItem_ClearData")
        rule.onNodeWithText("Clear").performClick()
        settle { db { model.repository.historyDao.getAllHistory().first() }.isEmpty() }
        assertFalse(model.onboardingDone.value)
        assertFalse(newViewModel().onboardingDone.value)
        assertEquals("Browsing Data Cleared (Onboarding Reset)", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun infoDialogsOpenAndClose() {
        startApp()
        openSettings()
        for ((item, text) in listOf("SettingsItem_Donate" to "has no ads", "SettingsItem_Feedback" to "Found a bug", "SettingsItem_History" to "sites in your history")) {
            click(item)
            rule.onNodeWithText(text, substring = true).assertExists()
            rule.onNodeWithText("Close").performClick()
            rule.onNodeWithText("Close").assertDoesNotExist()
        }
    }

    @Test
    fun aboutShowsTheThreeCountersAndBackReturns() {
        startApp()
        model.trackersBlocked.value = 7L
        model.dataSaved.value = 3_000_000L
        model.sitesVisited.value = 9L
        openSettings()
        click("SettingsItem_About")
        rule.onNodeWithText("7").assertExists()
        rule.onNodeWithText("2 MB").assertExists()
        rule.onNodeWithText("9").assertExists()
        rule.onNodeWithTag("BackButton").performClick()
        rule.onNodeWithText("Search Bar Position").assertExists()
    }
}
