/*
 * Checks that browser settings persist in encrypted preferences. Values written by one view model
 * are read back by a fresh one, and neither names nor values appear in clear text. Once the
 * keystore keys are cleared, the stored keysets can no longer be opened. Further tests cover the
 * defaults for null or missing values, and the rules by which saved speed-dial JSON is accepted or
 * replaced by the eight defaults. Each newViewModel call reads what earlier instances wrote, so a
 * later instance stands for an app restart.
 */
package app.browser

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.GeneralSecurityException

@RunWith(RobolectricTestRunner::class)
class EncryptedSettingsTest : BrowserTestSupport() {

    /**
     * The default speed-dial names, in order. Any rejected or broken saved list must come back as
     * exactly these.
     */
    private val defaults = listOf("Google", "YouTube", "Wikipedia", "X", "Nordlane", "Gmail", "ChatGPT", "Amazon")

    @Test
    fun settingsWrittenByOneViewModelAreReadDecryptedByTheNext() {
        val first = newViewModel()
        first.setTheme("Dark")
        first.setDefaultSearchEngine("DuckDuckGo")
        first.setSearchBarPosition("Top")
        first.setTextScale(1.25f)
        first.setBiometricLock(true)
        // The counters and the onboarding flag are written straight to prefs, yet they must still
        // read back decrypted in the next model.
        first.prefs.edit().putLong("sites_visited", 41L).putBoolean("has_completed_onboarding", true).apply()

        val second = newViewModel()
        assertEquals("Dark", second.theme.value)
        assertEquals("DuckDuckGo", second.searchEngine.value)
        assertEquals("Top", second.searchBarPosition.value)
        assertEquals(1.25f, second.textScale.value, 0f)
        assertTrue(second.biometricLock.value)
        assertEquals(41L, second.sitesVisited.value)
        assertTrue(second.onboardingDone.value)

        // Neither names nor values are in clear text; both keysets are there, wrapped.
        val stored = storedFile().all
        assertTrue(stored.containsKey("__androidx_security_crypto_encrypted_prefs_key_keyset__"))
        assertTrue(stored.containsKey("__androidx_security_crypto_encrypted_prefs_value_keyset__"))
        // Joining every name and value into one string lets a single contains check catch any
        // clear-text setting name or value.
        val text = stored.entries.joinToString { "${it.key}=${it.value}" }
        for (clear in listOf("theme", "search_engine", "search_bar_position", "text_scale", "sites_visited", "Dark", "DuckDuckGo", "Top")) {
            assertFalse(clear, text.contains(clear))
        }
        // The keysets are wrapped by the keystore master key: without that key they can't be read.
        AndroidKeyStoreStandIn.KEYS.clear()
        // With the keys gone, constructing a view model throws GeneralSecurityException rather
        // than quietly falling back to defaults.
        assertThrows(GeneralSecurityException::class.java) { newViewModel() }
    }

    @Test
    fun storedNullAndMissingValuesGiveTheDefaults() {
        val fresh = newViewModel()
        // Putting null through the editor removes the entry, which the next line confirms by
        // getting its fallback.
        fresh.prefs.edit().putString("theme", null).putString("search_engine", null).putString("search_bar_position", null).apply()
        assertEquals("unused", fresh.prefs.getString("theme", "unused"))

        val model = newViewModel()
        assertEquals("System Default", model.theme.value)
        assertEquals("Google", model.searchEngine.value)
        assertEquals("Bottom", model.searchBarPosition.value)
        assertEquals(1.0f, model.textScale.value, 0f)
        assertFalse(model.biometricLock.value)
        assertFalse(model.onboardingDone.value)
        assertEquals(0L, model.trackersBlocked.value)
        assertEquals(0L, model.dataSaved.value)
        assertEquals(0L, model.sitesVisited.value)
        assertEquals(defaults, model.speedDialItems.value.map { it.name })
    }

    @Test
    fun savedSpeedDialsAreTakenOnlyWithNordlaneAndNoOldIconSource() {
        val saved = arrayListOf(
            BrowserItem("Nordlane", "www.nordlane.example", "nordlane.example", "res://ic_inksara"),
            BrowserItem("Docs", "docs.example.org", "example.org", null),
        )
        // The second item has no custom image, so its customImageUrl must read back as null for
        // the lists to compare equal.
        newViewModel().saveSpeedDials(saved)
        // The list returns after a restart; a missing customImageUrl reads back as null.
        assertEquals(saved, newViewModel().speedDialItems.value)

        // The first list lacks the required entry name. The other two keep a customImageUrl on an
        // external icon host. Each must give the defaults.
        for (rejected in listOf(
            """[{"name":"Docs","url":"docs.example.org","domain":"example.org"}]""",
            """[{"name":"Nordlane","url":"n","domain":"n","customImageUrl":"https://icon.horse/icon/n"}]""",
            """[{"name":"Nordlane","url":"n","domain":"n","customImageUrl":"https://t0.gstatic.com/faviconV2?url=n"}]""",
        )) {
            newViewModel().prefs.edit().putString("speed_dials", rejected).apply()
            assertEquals(rejected, defaults, newViewModel().speedDialItems.value.map { it.name })
        }
    }

    @Test
    fun brokenSpeedDialJsonGivesTheDefaults() {
        val model = newViewModel()
        val valid = JSONArray("""[{"name":"Nordlane","url":"n","domain":"n"}]""").toString()
        // The cases are: the valid text minus its closing bracket, an item with no domain, and an
        // object instead of an array. Each must give all eight defaults.
        for (broken in listOf(valid.dropLast(1), """[{"name":"Nordlane","url":"n"}]""", """{"Nordlane":1}""")) {
            model.prefs.edit().putString("speed_dials", broken).apply()
            val items = newViewModel().speedDialItems.value
            assertEquals(broken, 8, items.size)
            assertEquals(broken, defaults, items.map { it.name })
        }
    }
}
