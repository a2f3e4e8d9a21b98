package app.browser;

import android.hardware.biometrics.BiometricPrompt;

public abstract class BiometricBuilderHelper {
    /**
     * authenticators is a bit set of BiometricManager.Authenticators flags and is passed on
     * unchanged.
     */
    public static void setAuthenticators(BiometricPrompt.Builder builder, int authenticators){
        builder.setAllowedAuthenticators(authenticators);
    }
}
