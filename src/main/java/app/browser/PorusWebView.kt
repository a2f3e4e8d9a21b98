/*
 * Hosts an Android WebView inside Compose and forwards its page-start, page-finish, title,
 * progress, history and download events to lambdas supplied by the caller. The factory builds the
 * view once, configures it, gives it to webViewCallback and then loads initialUrl. On
 * recomposition, the update block only reapplies text zoom and dark mode. The clients read
 * adBlockEnabled and the callbacks as they were captured when the factory ran. When ad blocking is
 * on, the request interceptor answers any URL that contains an adHosts entry with an empty body.
 */
package app.browser

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import java.io.ByteArrayInputStream

/**
 * These are matched as substrings of the whole URL, not the host alone, so an entry with a path
 * such as "facebook.com/tr" works. Any URL that merely contains one of these strings in its path
 * or query is blocked as well.
 */
val adHosts = setOf(
    "doubleclick.net",
    "googleadservices.com",
    "googlesyndication.com",
    "admob.com",
    "amazon-adsystem.com",
    "adnxs.com",
    "criteo.com",
    "facebook.com/tr",
    "analytics.twitter.com",
    "scorecardresearch.com",
    "taboola.com",
    "outbrain.com"
)

@Composable
fun PorusWebView(
    initialUrl: String,
    searchEngine: String,
    textScale: Float,
    onPageStarted: (String) -> Unit,
    onPageFinished: (String) -> Unit,
    onTitleReceived: (String) -> Unit,
    onProgressChanged: (Int) -> Unit,
    onAdBlocked: () -> Unit = {},
    adBlockEnabled: Boolean = false,
    isDark: Boolean = false,
    onNavigationStateChanged: (Boolean, Boolean) -> Unit = { _, _ -> },
    onDownloadStart: (String, String, String, String, Long) -> Unit = { _, _, _, _, _ -> },
    modifier: Modifier = Modifier,
    webViewCallback: (WebView) -> Unit = {}
) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // textZoom is a percentage, so a textScale of 1.25 gives 125. toInt truncates, so
                // 1.255 also gives 125.
                settings.textZoom = (textScale * 100).toInt()
                applyDarkModeSettings(this, isDark)
                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                        onPageStarted.invoke(url)
                    }

                    override fun onPageFinished(view: WebView, url: String) {
                        onPageFinished.invoke(url)
                    }

                    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                        // This runs after every history update, reloads included, so the back and
                        // forward flags are reported after each navigation.
                        onNavigationStateChanged(view.canGoBack(), view.canGoForward())
                    }

                    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                        if (adBlockEnabled) {
                            val url = request.url.toString()
                            if (adHosts.any { url.contains(it) }) {
                                // Runs off the main thread; report on the view's thread
                                view.post { onAdBlocked() }
                                // A non-null response replaces the network load, so the page
                                // receives an empty text/plain body for this request.
                                return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(ByteArray(0)))
                            }
                        }
                        // The base class returns null, which lets WebView load the request
                        // normally.
                        return super.shouldInterceptRequest(view, request)
                    }
                }
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        onProgressChanged.invoke(newProgress)
                    }

                    override fun onReceivedTitle(view: WebView, title: String?) {
                        // A null title is reported as an empty string, so callers always receive a
                        // non-null value.
                        onTitleReceived(title ?: "")
                    }
                }
                setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
                    onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength)
                }
                // This runs before loadUrl, so the caller holds the view before the first page
                // starts loading.
                webViewCallback(this)
                loadUrl(initialUrl)
            }
        },
        modifier = modifier.fillMaxSize(),
        update = { webView ->
            webView.settings.textZoom = (textScale * 100).toInt()
            applyDarkModeSettings(webView, isDark)
        }
    )
}

@Suppress("DEPRECATION")
fun applyDarkModeSettings(webView: WebView, isDark: Boolean) {
    // Algorithmic darkening is used where it is supported. FORCE_DARK is tried only when the newer
    // feature is missing.
    if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
        WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.settings, isDark)
    } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        WebSettingsCompat.setForceDark(
            webView.settings,
            if (isDark) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
        )
    }

    // The strategy is set whichever branch above ran. In dark mode only user-agent darkening is
    // used; in light mode the page's own theme is preferred.
    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
        if (isDark) {
            WebSettingsCompat.setForceDarkStrategy(webView.settings, WebSettingsCompat.DARK_STRATEGY_USER_AGENT_DARKENING_ONLY)
        } else {
            WebSettingsCompat.setForceDarkStrategy(webView.settings, WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING)
        }
    }
}
