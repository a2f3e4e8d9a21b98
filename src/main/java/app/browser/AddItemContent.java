/*
 * Composes one lazy-grid cell that shows an "Add" tile through StartScreenKt.FamousWebsiteItem,
 * using the two stored colours. Its click handler is a SettingsClickAction over the shared
 * dialogState. That handler is created once and kept in the composer's remembered slot, so
 * recompositions reuse the same object. When the composer allows skipping, the cell's previous
 * output is kept instead.
 */
package app.browser;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddItemContent extends Lambda implements Function3 {
    public final long textColor;
    public final long cardColor;
    /**
     * Captured by the remembered click action, so the tile's clicks act on this state object.
     */
    public final MutableState dialogState;

    public AddItemContent(long textColor, long cardColor, MutableState dialogState) {
        super(3);
        this.textColor = textColor;
        this.cardColor = cardColor;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        LazyGridItemScope scope = (LazyGridItemScope) p1;
        Composer composer = (Composer) p2;
        int flags = ((Number) p3).intValue();
        Intrinsics.checkNotNullParameter(scope, "$this$item");

        // The cell skips only when both the flag test and composer.getSkipping() allow it;
        // otherwise the body runs and emits the tile.
        if ((flags & 81) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-951889957,
                        flags, -1,
                        "com.example.browser.ui.screens.StartScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StartScreen.kt:223)");
            }

            composer.startReplaceableGroup(1572476180);
            Object current = composer.rememberedValue();
            // The empty marker means nothing is remembered yet, so the action is built and stored
            // once; later passes read it back.
            if (current == Composer.Companion.getEmpty()) {
                current = new SettingsClickAction(this.dialogState, 1);
                composer.updateRememberedValue(current);
            }
            Function0 onAdd = (Function0) current;
            composer.endReplaceableGroup();
            StartScreenKt.FamousWebsiteItem("Add", "", null, this.textColor, this.cardColor, onAdd,
                    null, true, composer, 12779958, 64);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Keeps the group's previously emitted content unchanged.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
