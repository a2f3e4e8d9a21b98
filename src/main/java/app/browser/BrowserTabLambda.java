/*
 * Acts as a two-argument Kotlin function whose behaviour depends on kind. Kinds 0 and 1 render a
 * TextButton inside a composable and wire a DialogButtonAction to the view model. Any other kind
 * handles a page URL callback for a tab. That handler updates the current tab's URL and title,
 * saves history for non-private tabs, and counts distinct consecutive visits, keeping the count
 * both in preferences and in a state flow.
 */
package app.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import com.porus.browser.data.Tab;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class BrowserTabLambda extends Lambda implements Function2 {
    /**
     * Selects the branch in both invoke methods: 0 renders the settings-style button, 1 renders
     * the start-screen button, and any other value handles a page URL.
     */
    public final int kind;
    public final BrowserViewModel viewModel;
    public final MutableState webViewState;
    /**
     * Holds a Tab for the URL handler, a Context for kind 0 and a StartScreenState for kind 1;
     * each branch casts it to the type it needs.
     */
    public final Object tab;

    /**
     * This constructor always yields the URL-handling kind.
     */
    public BrowserTabLambda(BrowserViewModel viewModel, MutableState webViewState, Tab tab) {
        super(2);
        this.kind = 2;
        this.viewModel = viewModel;
        this.webViewState = webViewState;
        this.tab = tab;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                invoke((Composer) p1, ((Number) p2).intValue());
                return Unit.INSTANCE;
            case 1:
                invoke((Composer) p1, ((Number) p2).intValue());
                return Unit.INSTANCE;
            default: {
                String url = (String) p1;
                boolean isUser = (Boolean) p2;
                // Nothing is updated or counted unless the second argument is false.
                if (!isUser) {
                    WebView currentWebView = (WebView) this.webViewState.getValue();
                    if (currentWebView != null) {
                        String title = currentWebView.getTitle();
                        // The tab's record and history both need a page title, so they are skipped when
                        // there is no WebView or no title.
                        if (title != null) {
                            Tab tab = (Tab) this.tab;
                            viewModel.updateCurrentTab(url, title);
                            // Private tabs and repeated URLs are not written to history.
                            if (!tab.isPrivate() && !Intrinsics.areEqual(url, viewModel.lastHistoryUrl)) {
                                // Recording the URL before the launch means a repeated call made
                                // before the coroutine runs is skipped as a duplicate.
                                viewModel.lastHistoryUrl = url;
                                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                                        CoroutineStart.DEFAULT, new SaveHistoryLambda(viewModel, url, title, null));
                            }
                        }
                    }
                    // The visit counter ignores the title and only compares the URL with the
                    // previous one, so the URLs a, a, b raise the count by 2.
                    if (!Intrinsics.areEqual(url, viewModel.lastVisitedUrl)) {
                        viewModel.lastVisitedUrl = url;
                        MutableStateFlow<Long> sitesVisited = viewModel.sitesVisited;
                        long count = sitesVisited.getValue() + 1L;
                        // The new count is written with apply, which returns before the write
                        // reaches storage, and then it is published to the state flow.
                        SharedPreferences.Editor editor = viewModel.prefs.edit();
                        editor.putLong("sites_visited", count);
                        editor.apply();
                        sitesVisited.setValue(count);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Used for the composable kinds; extra must match the type that kind casts it to.
     */
    public BrowserTabLambda(BrowserViewModel viewModel, Object extra, MutableState webViewState, int kind) {
        super(2);
        this.kind = kind;
        this.viewModel = viewModel;
        this.tab = extra;
        this.webViewState = webViewState;
    }

    /**
     * Composable body; kind 0 and every other kind differ only in the trace key, the type extra is
     * cast to, the action variant and the label.
     */
    public final void invoke(Composer composer, int changed) {
        switch (kind) {
            case 0:
                // When these change flags hold and the composer is skipping, the group is skipped
                // instead of being redrawn.
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Trace start and end are each guarded by the same check, so they stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1497604134, changed, -1,
                                "com.porus.browser.ui.screens.SettingsScreen.<anonymous>.<anonymous> (SettingsScreen.kt:354)");
                    }
                    // Action variant 1 receives the Context held in tab.
                    ButtonKt.TextButton(new DialogButtonAction(viewModel, (Context) tab, webViewState, 1), null, false,
                            null, null, null, null, null, null,
                            SettingsScreenSingletons.buttonLabel, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return;
            default:
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-688261681, changed, -1,
                                "com.porus.browser.ui.screens.StartScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StartScreen.kt:426)");
                    }
                    // Action variant 2 receives the StartScreenState held in tab.
                    ButtonKt.TextButton(new DialogButtonAction(viewModel, (StartScreenState) tab, webViewState, 2), null,
                            false, null, null, null, null, null, null,
                            StartScreenSingletons.buttonLabel, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return;
        }
    }
}
