package app.browser

import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.porus.browser.MainActivity
import com.porus.browser.data.AppDatabase
import org.junit.After
import org.junit.Rule
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** What is stored, and whether the device can authenticate, before MainActivity starts. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Stored(val onboarded: Boolean = false, val lock: Boolean = false, val canAuthenticate: Boolean = true)

/**
 * Starts the real app: the keystore stand-in and the test's stored settings first, then
 * MainActivity under the compose rule.
 */
abstract class AppStartSupport : BrowserTestSupport() {
    @get:Rule(order = 0)
    val stored = object : TestWatcher() {
        private var database: AppDatabase? = null

        override fun starting(description: Description) {
            installKeystore()
            // lifecycle keeps the first test's Application in a static factory, which would hand
            // it (and its stale settings) to this test's view model.
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
                .apply { isAccessible = true }.set(null, null)
            val stored = description.getAnnotation(Stored::class.java) ?: return
            newViewModel().prefs.edit().putBoolean("has_completed_onboarding", stored.onboarded)
                .putBoolean("biometric_lock", stored.lock).commit()
            // The activity's view model shares this database; it is closed once the activity is.
            database = AppDatabase.INSTANCE
            val biometrics = Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))
            biometrics.setCanAuthenticate(stored.canAuthenticate)
            if (!stored.canAuthenticate) biometrics.setAuthenticatorType(0)
        }

        override fun finished(description: Description) {
            database?.close()
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    protected lateinit var model: BrowserViewModel

    /** Starts the app (as the test's @Stored settings say) and waits out the splash. */
    protected fun startApp(): BrowserViewModel {
        passSplash()
        model = compose.activity.viewModel
        return model
    }

    @After
    fun closeApp() = compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED).let { }

    /** Lets the splash's 2 s wait run out. */
    protected fun passSplash() {
        compose.waitForIdle()
        compose.mainClock.advanceTimeBy(2_500)
        compose.waitForIdle()
    }
}
