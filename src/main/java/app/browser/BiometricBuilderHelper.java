package app.browser;

import android.hardware.biometrics.BiometricPrompt;

public abstract class BiometricBuilderHelper {
    /**
     * authnz is a bit set of BiometricManager.Authenticators flags and is passed on unchanged.
     */
    public static void setAuthenticators(BiometricPrompt.Builder bldr, int authnz){
        bldr.setAllowedAuthenticators(authnz);
    }
}
