/*
 * Renders one cell of a lazy tab grid. It looks up the tab at the grid index, builds click and
 * close actions bound to that tab, and passes them with the tint to TabCard. The caller's change
 * flags are merged into a dirty mask so an unchanged cell can be skipped. Each action is
 * remembered, so the same lambda is reused until its callback or tab changes.
 */
package app.browser;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.porus.browser.data.Tab;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class TabItemContent extends Lambda implements Function4 {
    public final Function1<Tab, Unit> onTabClick;
    public final Function1<Tab, Unit> onTabClose;
    public final List<Tab> tabs;
    public final long tint;

    public TabItemContent(List<Tab> tabs, long tint, Function1<Tab, Unit> onTabClick, Function1<Tab, Unit> onTabClose) {
        super(4);
        this.tabs = tabs;
        this.tint = tint;
        this.onTabClick = onTabClick;
        this.onTabClose = onTabClose;
    }

    /**
     * Typed entry point; the boxed invoke below unpacks Compose's generic call into it.
     */
    public final void invoke(LazyGridItemScope lazyGridItemScope, int index, Composer composer, int changed) {
        int dirty;
        // Bits under mask 14 describe the scope. When the caller gave no information (0), the
        // composer is asked and 4 (changed) or 2 (unchanged) is recorded; for example, changed 0
        // with an unchanged scope gives dirty 2.
        if ((changed & 14) == 0) {
            dirty = (composer.changed(lazyGridItemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Same rule for the index under mask 112, recording 32 or 16. Continuing the example, an
        // unchanged index makes dirty 2 | 16 = 18.
        if ((changed & 112) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Skipping needs the bits under mask 731 to equal 146. The 18 from the example qualifies
        // only if the caller also set 128, giving 146.
        if ((dirty & 731) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(699646206, dirty, -1, "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:461)");
        }
        // The index must lie inside tabs, or get throws IndexOutOfBoundsException; the grid's
        // item count has to match the list size.
        Tab tab = this.tabs.get(index);
        composer.startReplaceableGroup(-1346327721);
        // The non-short-circuit | makes both comparisons run, so the composer's remembered inputs
        // are read in the same order on every pass. The callback is compared by instance and the
        // tab by equality.
        boolean clickInputsChanged = composer.changedInstance(onTabClick) | composer.changed(tab);
        Object rememberedClick = composer.rememberedValue();
        if (clickInputsChanged || rememberedClick == Composer.Companion.getEmpty()) {
            rememberedClick = (Function0<Unit>) () -> onTabClick.invoke(tab);
            composer.updateRememberedValue(rememberedClick);
        }
        final Function0 onClick = (Function0) rememberedClick;
        composer.endReplaceableGroup();
        composer.startReplaceableGroup(-1346327664);
        // Same keying as the click action, for closing.
        boolean closeInputsChanged = composer.changedInstance(onTabClose) | composer.changed(tab);
        Object rememberedClose = composer.rememberedValue();
        if (closeInputsChanged || rememberedClose == Composer.Companion.getEmpty()) {
            rememberedClose = (Function0<Unit>) () -> onTabClose.invoke(tab);
            composer.updateRememberedValue(rememberedClose);
        }
        Function0 onClose = (Function0) rememberedClose;
        composer.endReplaceableGroup();
        TabSwitcherScreenKt.TabCard(tab, tint, onClick, onClose, composer, ((dirty & 14) >> 3) & 14);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scope, Object indexArg, Object composerArg, Object changedArg) {
        // Unboxes the index and flags; a non-Number argument throws ClassCastException before
        // anything is composed.
        invoke((LazyGridItemScope) scope, ((Number) indexArg).intValue(), (Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }
}
