// androidx.security's EncryptedSharedPreferences over the ciphers the view model builds: its
// constructor taking them is package-private, so EncryptedPrefsAccess reaches it and every call
// goes to the result.
package app.browser

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedPrefsAccess
import androidx.security.crypto.MasterKey
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead

class SettingsPrefs(plain: SharedPreferences, valueAead: Aead, keyAead: DeterministicAead) :
    SharedPreferences by EncryptedPrefsAccess.of("porus_secure_prefs", MasterKey.DEFAULT_MASTER_KEY_ALIAS, plain, valueAead, keyAead)
