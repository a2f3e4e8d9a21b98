// Stands in for androidx.biometric's AuthenticatorUtils (biometric 1.1.0), whose checks are
// package-private there: the authenticator combinations BiometricPrompt accepts.
package app.browser

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL

object AuthenticatorChecks {
    fun isSupportedCombination(authenticators: Int): Boolean = when (authenticators) {
        BIOMETRIC_STRONG, BIOMETRIC_WEAK, BIOMETRIC_WEAK or DEVICE_CREDENTIAL -> true
        // A biometric can stand in for the device credential, except on API 28 and 29.
        BIOMETRIC_STRONG or DEVICE_CREDENTIAL ->
            SDK_INT < Build.VERSION_CODES.P || SDK_INT > Build.VERSION_CODES.Q
        DEVICE_CREDENTIAL -> SDK_INT >= Build.VERSION_CODES.R
        else -> authenticators == 0
    }

    fun isDeviceCredentialAllowed(authenticators: Int): Boolean =
        authenticators and DEVICE_CREDENTIAL != 0
}
