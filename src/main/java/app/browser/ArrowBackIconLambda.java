/*
 * Renders the filled back-arrow icon, with content description "Back", in the tint colour captured
 * at construction. Compose calls it with a Composer and a bit set of change flags, and it skips
 * its group when nothing needs redrawing.
 */
package app.browser;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ArrowBackKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ArrowBackIconLambda extends Lambda implements Function2 {
    /**
     * Compose colour packed into a long, passed unchanged to the icon call.
     */
    public final long tint;

    public ArrowBackIconLambda(long tint) {
        super(2);
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skips the group only when the composer is skipping and the changed bits under mask 11
        // equal exactly 2. Example: changed 2 gives (2 & 11) ^ 2 = 0.
        if (((changed & 11) ^ 2) != 0 || !composer.getSkipping()) {
            // The trace start and end calls run only while tracing is in progress, so every start
            // here gets a matching end around the icon call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-401403907, changed, -1, "com.example.browser.ui.components.BrowserBottomBar.<anonymous>.<anonymous>.<anonymous> (BottomBar.kt:81)");
            }
            ComposeBridges.icon(ArrowBackKt.getArrowBack(Icons.INSTANCE.getDefault()), "Back", null, this.tint, composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipping, the group's previous output is reused and the icon call is not made.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
