package app.browser

import androidx.activity.ComponentActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.lifecycle.Lifecycle
import com.porus.browser.data.History
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xlarge")
class StartScreenTest : BrowserTestSupport() {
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

    private fun top(tag: String) = rule.onNodeWithTag(tag).getBoundsInRoot().top

    private fun names() = model.speedDialItems.value.map { it.name }

    @Test
    fun showsStatsSpeedDialsAndSearchFieldAtTheBottomThenAtTheTop() {
        startApp()
        model.trackersBlocked.value = 12L
        model.dataSaved.value = 1_572_864L
        model.sitesVisited.value = 34L
        rule.onNodeWithText("12").assertExists()
        rule.onNodeWithText("1.5 MB").assertExists()
        rule.onNodeWithText("34").assertExists()
        rule.onNodeWithTag("SpeedDial_Google").assertExists()
        assertTrue(top("SearchField") > top("SpeedDials"))

        rule.onNodeWithTag("PrivacyStats").performClick()
        rule.onNodeWithText("Sites visited: 34").assertExists()
        rule.onNodeWithText("OK").performClick()

        model.setSearchBarPosition("Top")
        rule.waitForIdle()
        assertTrue(top("SearchField") < top("PrivacyStats"))
    }

    @Test
    fun tappingASpeedDialOpensItsUrl() {
        startApp()
        rule.onNodeWithTag("SpeedDial_YouTube").performClick()
        assertEquals("youtube.com", model.pendingUrl)
    }

    @Test
    fun addSavesANamedDialThatANewViewModelReadsAndAnEmptyUrlAddsNothing() {
        startApp()
        rule.onNodeWithTag("SpeedDial_Add").performClick()
        rule.onNodeWithTag("SpeedDialName").performTextInput("Docs")
        rule.onNodeWithTag("SpeedDialUrl").performTextInput("https://www.docs.example.org/start")
        rule.onNode(hasText("Add") and hasAnyAncestor(isDialog())).performClick()
        val added = BrowserItem("Docs", "https://www.docs.example.org/start", "docs.example.org", null)
        assertEquals(added, model.speedDialItems.value.last())
        assertEquals(model.speedDialItems.value, newViewModel().speedDialItems.value)

        rule.onNodeWithTag("SpeedDial_Add").performClick()
        rule.onNodeWithTag("SpeedDialUrl").performTextClearance()
        val before = names()
        rule.onNode(hasText("Add") and hasAnyAncestor(isDialog())).performClick()
        assertEquals(before, names())
    }

    @Test
    fun editDialogDeleteRemovesExactlyThatDial() {
        startApp()
        val before = names()
        rule.onNodeWithTag("SpeedDial_Wikipedia").performTouchInput { longClick() }
        rule.onNodeWithText("Edit Speed Dial").assertExists()
        rule.onNodeWithText("Delete").performClick()
        rule.onNodeWithText("Edit Speed Dial").assertDoesNotExist()
        assertEquals(before - "Wikipedia", names())
        assertEquals(before - "Wikipedia", newViewModel().speedDialItems.value.map { it.name })
    }

    @Test
    fun historyOverlayOpensThePickedUrlAndTypedTextIsOpened() {
        startApp()
        db { model.repository.historyDao.insertHistory(History(url = "https://visited.example/page", title = "Visited")) }
        rule.onNodeWithTag("SearchField").performClick()
        rule.onNodeWithText("https://visited.example/page").performClick()
        assertEquals("https://visited.example/page", model.pendingUrl)
        rule.onNodeWithTag("HistoryOverlay").assertDoesNotExist()

        rule.onNodeWithTag("SearchField").performTextClearance()
        rule.onNodeWithTag("SearchField").performTextInput("a b")
        rule.onNodeWithTag("SearchField").performImeAction()
        assertEquals("a b", model.pendingUrl)
    }
}
