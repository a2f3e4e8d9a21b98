/*
 * Reads the WebView held in webViewRef. When one exists, its saved Bundle goes into
 * tabStore.cachedTabs under the tab id, and updateCurrentTab gets the WebView's URL and title.
 * When the WebView reports none, the URL falls back to currentUrl and the title to the tab's
 * stored title. onComplete runs last in both cases, so any snapshot comes before it.
 */
package app.browser;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.compose.runtime.MutableState;

import com.porus.browser.data.Tab;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Saves the current WebView state of the tab and records its page before
// running the completion action.
public final class TabSnapshotAction extends Lambda implements Function0 {
    public final Tab tab;

    public final BrowserViewModel tabStore;

    public final MutableState webViewRef;

    public final MutableState currentUrl;

    public final Function0 onComplete;

    public TabSnapshotAction(Function0 onComplete, MutableState webViewRef, BrowserViewModel tabStore, Tab tab, MutableState currentUrl) {
        super(0);
        this.onComplete = onComplete;
        this.webViewRef = webViewRef;
        this.tabStore = tabStore;
        this.tab = tab;
        this.currentUrl = currentUrl;
    }

    @Override
    public final Object invoke() {
        WebView wv = (WebView) this.webViewRef.getValue();
        // With no WebView attached, no state is cached and the current tab is not updated; only
        // onComplete runs.
        if (wv != null) {
            Bundle bundle = new Bundle();
            wv.saveState(bundle);
            this.tabStore.cachedTabs.put(this.tab.getId(), bundle);
            String urlToPersist = wv.getUrl();
            if (urlToPersist == null) {
                urlToPersist = (String) this.currentUrl.getValue();
            }
            // Throws when neither the WebView nor currentUrl supplies a URL.
            Intrinsics.checkNotNull(urlToPersist);
            String titleToPersist = wv.getTitle();
            if (titleToPersist == null) {
                titleToPersist = this.tab.getTitle();
            }
            Intrinsics.checkNotNull(titleToPersist);
            this.tabStore.updateCurrentTab(urlToPersist, titleToPersist);
        }
        this.onComplete.invoke();
        return Unit.INSTANCE;
    }
}
