package com.porus.browser.utils

import android.os.Build
import java.security.Security

object SecurityUtils {
    /**
     * The biometric lock keeps its key in the Android keystore and prompts through the platform's
     * biometric support, which starts at Android 6 (API 23); without either it can't work.
     */
    @JvmStatic
    fun isBiometricUnavailable(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Security.getProvider("AndroidKeyStore") == null
}
