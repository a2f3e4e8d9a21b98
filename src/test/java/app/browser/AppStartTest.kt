/*
 * Robolectric tests of start-up through the real MainActivity. Each test's @Stored annotation sets
 * onboarding, lock and biometric state before launch, and the test checks which screen follows the
 * splash.
 */
package app.browser

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToLog
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppStartSupport() {

    /**
     * The tests treat the text "Zero Bloat." as the sign that the start screen is showing.
     */
    private fun assertStartScreen() = compose.onNodeWithText("Zero Bloat.").assertIsDisplayed()

    @Test
    @Stored
    fun firstRunShowsOnboardingWhoseNextWalksThePagesAndFinishes() {
        // The splash text is checked before the clock is moved past the splash wait.
        compose.onNodeWithText("NOVA").assertIsDisplayed()
        passSplash()
        compose.onNodeWithText("Welcome to Porus").assertIsDisplayed()
        compose.onNodeWithTag("OnboardingNext").performClick()
        compose.onNodeWithText("Private by design").assertIsDisplayed()
        compose.onNodeWithTag("OnboardingNext").performClick()
        compose.onNodeWithText("Make it yours").assertIsDisplayed()
        compose.onNodeWithText("Get Started").performClick()
        compose.waitForIdle()
        assertStartScreen()
        // Completion is checked twice: in the running view model, and in the stored setting as a
        // fresh view model reads it.
        assertEquals(true, compose.activity.viewModel.onboardingDone.value)
        assertTrue(newViewModel().prefs.getBoolean("has_completed_onboarding", false))
    }

    @Test
    @Stored(onboarded = true)
    fun onboardedRunGoesFromSplashToStart() {
        passSplash()
        assertStartScreen()
        // fetchSemanticsNodes counts matches, so zero proves no onboarding page is composed.
        assertEquals(0, compose.onAllNodesWithText("Welcome to Porus").fetchSemanticsNodes().size)
    }

    @Test
    @Stored(onboarded = true, lock = true, canAuthenticate = false)
    fun lockOnWithoutBiometricsUnlocks() {
        // With the lock on but no way to authenticate, the start screen appears without any
        // prompt.
        passSplash()
        assertStartScreen()
    }

    @Test
    @Stored(onboarded = true, lock = true)
    fun lockOnWithBiometricsWaitsForAuthentication() {
        passSplash()
        compose.onNodeWithContentDescription("Porus Logo").assertIsDisplayed()
        assertEquals(0, compose.onAllNodesWithText("Zero Bloat.").fetchSemanticsNodes().size)

        // Robolectric completes the pending biometric prompt; the second passSplash lets the
        // resulting work run before the start screen is checked.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        passSplash()
        assertStartScreen()
    }
}
