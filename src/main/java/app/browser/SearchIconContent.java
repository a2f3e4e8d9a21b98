/*
 * Composable lambda that draws the default Search icon tinted with the captured color and passes
 * "Search" as its description. It skips itself when Compose reports no relevant change.
 */
package app.browser;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SearchKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SearchIconContent extends Lambda implements Function2 {
    public final long color;

    public SearchIconContent(long color) {
        super(2);
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When the change flags masked by 11 equal 2, no input needs recomposing. If the composer
        // also allows skipping, it jumps past this group and keeps the previous output.
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace events are emitted only while a composition trace is being recorded; each
            // start must stay paired with the end below.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1679404384, changed, -1, "com.porus.browser.ui.screens.StartScreen.<anonymous>.<anonymous>.<anonymous> (StartScreen.kt:278)");
            }
            ComposeBridges.icon(SearchKt.getSearch(Icons.INSTANCE.getDefault()), "Search", null, this.color, composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }
}
