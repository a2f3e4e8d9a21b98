package app.browser;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.compose.runtime.MutableState;

import com.porus.browser.data.Tab;

// Saves the current WebView state of the tab and records its page before
// running the completion action.
public final class TabSnapshotAction extends Lambda implements ClickAction {
    public final Tab tab;

    public final HomeViewModel tabStore;

    public final MutableState webViewRef;

    public final MutableState currentUrl;

    public final ClickAction onComplete;

    public TabSnapshotAction(ClickAction onComplete, MutableState webViewRef, HomeViewModel tabStore, Tab tab, MutableState currentUrl) {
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
        if (wv != null) {
            Tab tab = this.tab;
            long id = tab.getId();
            HomeViewModel $this$snapshotTabState = this.tabStore;
            Bundle bundle = new Bundle();
            wv.saveState(bundle);
            $this$snapshotTabState.savedStates.put(Long.valueOf(id), bundle);
            String urlToPersist = wv.getUrl();
            if (urlToPersist == null) {
                urlToPersist = (String) this.currentUrl.getValue();
            }
            Checks.checkNotNull(urlToPersist);
            String titleToPersist = wv.getTitle();
            if (titleToPersist == null) {
                titleToPersist = tab.getTitle();
            }
            Checks.checkNotNull(titleToPersist);
            $this$snapshotTabState.addSpeedDial(urlToPersist, titleToPersist);
        }
        this.onComplete.invoke();
        return ComparableKey.INSTANCE;
    }
}
