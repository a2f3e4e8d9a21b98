/*
 * Callback run with the URL of a finished page load. It writes the URL into shared Compose state
 * and refreshes the back and forward flags from the current WebView. If a load start time was
 * recorded, it also publishes a status text with the elapsed seconds and the blocked count. The
 * other callbacks share these states, and they must store a start time above 0 for the status text
 * to appear.
 */
package app.browser;

import android.webkit.WebView;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PageLoadListener extends Lambda implements Function1 {
    public final MutableState urlState;
    public final MutableState webViewState;
    public final MutableState canGoBackState;
    public final MutableState canGoForwardState;
    public final MutableLongState loadStartTime;
    public final MutableLongState blockedCount;
    public final MutableState loadedText;
    public final MutableState loadedFlag;

    public PageLoadListener(MutableState urlState, MutableState webViewState, MutableState canGoBackState,
            MutableState canGoForwardState, MutableLongState loadStartTime, MutableLongState blockedCount,
            MutableState loadedText, MutableState loadedFlag) {
        super(1);
        this.urlState = urlState;
        this.webViewState = webViewState;
        this.canGoBackState = canGoBackState;
        this.canGoForwardState = canGoForwardState;
        this.loadStartTime = loadStartTime;
        this.blockedCount = blockedCount;
        this.loadedText = loadedText;
        this.loadedFlag = loadedFlag;
    }

    @Override
    public final Object invoke(Object obj) {
        String finishedUrl = (String) obj;
        Intrinsics.checkNotNullParameter(finishedUrl, "finishedUrl");
        this.urlState.setValue(finishedUrl);
        WebView webView = (WebView) this.webViewState.getValue();
        // With no WebView present, both navigation flags are set to false.
        Boolean value = webView != null ? Boolean.valueOf(webView.canGoBack()) : Boolean.FALSE;
        this.canGoBackState.setValue(value);
        MutableState mutableState = this.canGoForwardState;
        WebView webView2 = (WebView) this.webViewState.getValue();
        mutableState.setValue(webView2 != null ? Boolean.valueOf(webView2.canGoForward()) : Boolean.FALSE);
        // A start time of 0 means no load is being timed, so no status text is produced.
        if (this.loadStartTime.getLongValue() > 0) {
            // Elapsed milliseconds are divided by 1000 and shown to one decimal place; for
            // example, 1500 ms gives "1.5".
            float elapsedSeconds = (System.currentTimeMillis() - this.loadStartTime.getLongValue()) / 1000.0f;
            // Locale.US keeps a point as the decimal separator whatever the device locale is.
            String seconds = String.format(Locale.US, "%.1f", elapsedSeconds);
            Intrinsics.checkNotNullExpressionValue(seconds, "format(...)");
            String m = "\u26a1 Loaded in " + seconds + "s \u00b7 \ud83d\udee1\ufe0f " + this.blockedCount.getLongValue() + " blocked";
            this.loadedText.setValue(m);
            this.loadedFlag.setValue(Boolean.TRUE);
            // Resetting the start time to 0 makes the text appear once per timed load, until a new
            // start time is stored.
            this.loadStartTime.setLongValue(0L);
        }
        return Unit.INSTANCE;
    }
}
