/*
 * Guards the browser behind a biometric or screen-lock prompt by setting a shared Compose flag to
 * unlocked. The flag is set right away when the feature is off or no allowed authenticator is
 * available. Otherwise a prompt is shown and UnlockAuthCallback is left to set the flag. Before
 * prompting, it tries to prepare an Android Keystore AES cipher to bind to the prompt, and falls
 * back to a plain prompt if that fails. The checks before building PromptInfo stop with
 * IllegalArgumentException when the title, authenticator set or negative text rules are not met.
 */
package app.browser

import android.os.Build
import android.os.Handler
import android.security.keystore.KeyGenParameterSpec
import android.text.TextUtils
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableState
import androidx.core.os.ExecutorCompat
import com.porus.browser.MainActivity
import java.security.KeyStore
import java.util.concurrent.Executor
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class BiometricUnlockAction(enabled: Boolean, unlockedState: MutableState<Boolean>, activity: MainActivity) {
    val enabled = enabled
    val unlockedState = unlockedState
    val activity = activity

    operator fun invoke() {
        // Acts only while the feature is enabled and still locked; an enabled but already unlocked
        // state is left alone.
        if (enabled && !unlockedState.value) {
            // 32783 = BIOMETRIC_STRONG | DEVICE_CREDENTIAL
            if (BiometricManager.from(activity).canAuthenticate(32783) == BiometricManager.BIOMETRIC_SUCCESS) {
                // Callbacks run on the main thread: API 28 and up use the activity's main
                // executor, older versions wrap a Handler on the main looper.
                val executor: Executor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) activity.mainExecutor else ExecutorCompat.create(Handler(activity.mainLooper))
                // Keystore AES key that can only be used after the user authenticates
                val cipher: Cipher? = try {
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    // The AndroidKeyStore must be loaded with a null parameter before aliases or
                    // keys can be read.
                    keyStore.load(null)
                    // The key is created only on the first run; later calls reuse the stored
                    // alias.
                    if (!keyStore.containsAlias("porus_biometric_key")) {
                        val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                        keyGenerator.init(
                            KeyGenParameterSpec.Builder("porus_biometric_key", 3).setBlockModes("CBC")
                                .setEncryptionPaddings("PKCS7Padding").setUserAuthenticationRequired(true).build()
                        )
                        keyGenerator.generateKey()
                    }
                    val secretKey = keyStore.getKey("porus_biometric_key", null) as SecretKey
                    val instance = Cipher.getInstance("AES/CBC/PKCS7Padding")
                    instance.init(Cipher.ENCRYPT_MODE, secretKey)
                    instance
                } catch (e: Exception) {
                    // Any keystore or cipher failure gives a null cipher, which leads to a prompt
                    // without a crypto object.
                    null
                }
                val prompt = BiometricPrompt(activity, executor, UnlockAuthCallback(unlockedState, activity))
                if (TextUtils.isEmpty("Unlock Acme Browser")) {
                    throw IllegalArgumentException("Title must be set and non-empty.")
                }
                if (!AuthenticatorChecks.isSupportedCombination(32783)) {
                    throw IllegalArgumentException(
                        "Authenticator combination is unsupported on API " + Build.VERSION.SDK_INT + ": BIOMETRIC_STRONG | DEVICE_CREDENTIAL"
                    )
                }
                // Negative text is never set here, so the next check throws whenever device
                // credentials are not allowed.
                val credentialAllowed = AuthenticatorChecks.isDeviceCredentialAllowed(32783)
                if (TextUtils.isEmpty(null) && !credentialAllowed) {
                    throw IllegalArgumentException("Negative text must be set and non-empty.")
                }
                if (!TextUtils.isEmpty(null) && credentialAllowed) {
                    throw IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.")
                }
                // The negative text stays unset (null).
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle("Unlock Acme Browser")
                    .setSubtitle("Confirm your screen lock or fingerprint to continue")
                    .setDescription(null)
                    .setConfirmationRequired(true)
                    .setDeviceCredentialAllowed(false)
                    .setAllowedAuthenticators(32783)
                    .build()
                // A cipher-bound prompt is tried first; if authenticate throws with the crypto
                // object, the same prompt is shown without it.
                if (cipher != null) {
                    try {
                        prompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
                    } catch (e: Exception) {
                        prompt.authenticate(promptInfo)
                    }
                } else {
                    prompt.authenticate(promptInfo)
                }
            } else {
                // With no usable authenticator the app unlocks at once instead of locking the user
                // out.
                unlockedState.value = true
            }
        } else if (!enabled) {
            unlockedState.value = true
        }
    }
}
