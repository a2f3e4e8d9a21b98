package app.browser

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.porus.browser.data.AppDatabase
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/**
 * Shared Robolectric setup: installs the AndroidKeyStore stand-in, builds real view models (real
 * Tink keysets, EncryptedSharedPreferences over porus_secure_prefs, Room database) and closes them
 * afterwards.
 */
abstract class BrowserTestSupport {
    protected val app: Application = ApplicationProvider.getApplicationContext()
    private val models = mutableListOf<BrowserViewModel>()

    @Before
    fun installKeystore() {
        AndroidKeyStoreStandIn.install()
        AppDatabase.INSTANCE = null
    }

    @After
    fun closeModels() {
        models.forEach { it.viewModelScope.cancel() }
        AppDatabase.INSTANCE?.close()
        AppDatabase.INSTANCE = null
    }

    /** A view model as the app builds it; each one reads the settings file afresh. */
    protected fun newViewModel(): BrowserViewModel = BrowserViewModel(app).also { models += it }

    /** The plain file under the encrypted settings. */
    protected fun storedFile(): SharedPreferences = app.getSharedPreferences("porus_secure_prefs", Context.MODE_PRIVATE)

    /** Runs the main looper (the view-model scope) until [done] holds. */
    protected fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "condition not reached" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    protected fun <T> db(block: suspend () -> T): T = runBlocking { block() }
}
