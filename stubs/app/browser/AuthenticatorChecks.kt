// Stands in for androidx.biometric's AuthenticatorUtils (biometric 1.1.0), whose checks are
// package-private there: the authenticator combinations BiometricPrompt accepts.
package app.browser

import android.os.Build

object AuthenticatorChecks {
    // 15 = BIOMETRIC_STRONG, 255 = BIOMETRIC_WEAK, 32768 = DEVICE_CREDENTIAL
    fun isSupportedCombination(authenticators: Int): Boolean = when (authenticators) {
        15, 255, 255 or 32768 -> true
        // A biometric can stand in for the device credential, except on API 28 and 29.
        15 or 32768 -> Build.VERSION.SDK_INT < 28 || Build.VERSION.SDK_INT > 29
        32768 -> Build.VERSION.SDK_INT >= 30
        else -> authenticators == 0
    }

    fun isDeviceCredentialAllowed(authenticators: Int): Boolean = authenticators and 32768 != 0
}
