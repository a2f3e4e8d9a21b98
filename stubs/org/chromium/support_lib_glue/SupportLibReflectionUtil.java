// Stands in for the device WebView provider's support-library glue (the WebView APK's
// org.chromium.support_lib_glue.SupportLibReflectionUtil), which androidx.webkit finds through
// WebView.getWebViewClassLoader(). Only the dark-mode settings are offered. Robolectric has no
// WebView provider: tests point getWebViewClassLoader at this class's loader; the app never does.
package org.chromium.support_lib_glue;

import android.webkit.WebSettings;

import java.lang.reflect.InvocationHandler;
import java.util.Map;
import java.util.WeakHashMap;

public final class SupportLibReflectionUtil {
    // Per WebSettings: [algorithmic darkening allowed (0/1), force-dark behavior].
    private static final Map<WebSettings, int[]> DARK = new WeakHashMap<>();

    private SupportLibReflectionUtil() {
    }

    public static InvocationHandler createWebViewProviderFactory() {
        InvocationHandler converter = (proxy, method, args) -> {
            if (!method.getName().equals("convertSettings")) {
                throw new UnsupportedOperationException(method.getName());
            }
            return settingsHandler((WebSettings) args[0]);
        };
        return (proxy, method, args) -> {
            switch (method.getName()) {
                case "getSupportedFeatures":
                    return new String[]{"ALGORITHMIC_DARKENING", "FORCE_DARK_BEHAVIOR"};
                case "getWebkitToCompatConverter":
                    return converter;
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        };
    }

    private static InvocationHandler settingsHandler(WebSettings settings) {
        return (proxy, method, args) -> {
            synchronized (DARK) {
                int[] state = DARK.computeIfAbsent(settings, s -> new int[]{0, 2});
                switch (method.getName()) {
                    case "setAlgorithmicDarkeningAllowed":
                        state[0] = (Boolean) args[0] ? 1 : 0;
                        return null;
                    case "isAlgorithmicDarkeningAllowed":
                        return state[0] == 1;
                    case "setForceDarkBehavior":
                        state[1] = (Integer) args[0];
                        return null;
                    case "getForceDarkBehavior":
                        return state[1];
                    default:
                        throw new UnsupportedOperationException(method.getName());
                }
            }
        };
    }
}
