package app.browser

import android.app.Activity
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableState

/**
 * Unlocks the content when the user authenticates; an error (the prompt cancelled or locked out)
 * leaves the content locked and closes the activity.
 */
class UnlockAuthCallback(
    private val unlockedState: MutableState<Boolean>,
    private val activity: Activity
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        unlockedState.value = true
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        activity.finish()
    }
}
