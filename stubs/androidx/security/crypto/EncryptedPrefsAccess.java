// Reaches EncryptedSharedPreferences' package-private constructor, which takes the two ciphers
// already built, for app.browser.BrowserViewModel.
package androidx.security.crypto;

import android.content.SharedPreferences;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;

public final class EncryptedPrefsAccess {
    private EncryptedPrefsAccess() {
    }

    public static EncryptedSharedPreferences of(String fileName, String masterKeyAlias, SharedPreferences plain,
            Aead valueAead, DeterministicAead keyAead) {
        return new EncryptedSharedPreferences(fileName, masterKeyAlias, plain, valueAead, keyAead);
    }
}
