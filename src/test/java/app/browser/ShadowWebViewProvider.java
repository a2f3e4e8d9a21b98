package app.browser;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric has no WebView provider: androidx.webkit looks for the provider's glue through
 * WebView.getWebViewClassLoader(), which here returns the sandbox's class loader, where the
 * stand-in org.chromium.support_lib_glue.SupportLibReflectionUtil is found.
 */
@Implements(WebView.class)
public class ShadowWebViewProvider extends ShadowWebView {
    @Implementation
    protected static ClassLoader getWebViewClassLoader() {
        return WebView.class.getClassLoader();
    }
}
