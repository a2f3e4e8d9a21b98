/*
 * Defines an about screen that shows counts read from a view model, and a card that shows one such
 * figure. AboutScreen turns three view model flows into Compose State, derives a scaled data-saved
 * figure and hands both to a scaffold. The scaffold's top bar and body are composable lambdas.
 * StatCard compares its arguments with the previous composition to decide whether it can skip its
 * body; otherwise it draws an elevated, rounded card. Both wrap the body in a restart group and
 * register a scope update that calls them again with the same arguments.
 */
package app.browser;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardDefaults;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public abstract class ScreenComposables {
    public static final void AboutScreen(BrowserViewModel viewModel, Function0 onBackClick, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(onBackClick, "onBackClick");
        // The integer key identifies this group, so it must stay fixed, and startRestartGroup must
        // be matched by the endRestartGroup call below.
        Composer restartComposer = composer.startRestartGroup(-782882715);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-782882715, changed, -1, "com.example.browser.ui.screens.AboutScreen (AboutScreen.kt:31)");
        }
        State trackersBlockedState = SnapshotStateKt.collectAsState(viewModel.trackersBlocked, null, restartComposer, 8, 1);
        State dataSavedState = SnapshotStateKt.collectAsState(viewModel.dataSaved, null, restartComposer, 8, 1);
        State sitesVisitedState = SnapshotStateKt.collectAsState(viewModel.sitesVisited, null, restartComposer, 8, 1);
        // Integer division by 1048576 (2 to the 20th) truncates, so 3,000,000 becomes 2. The state
        // value must be a Number or the cast fails.
        long dataSavedMb = ((Number) dataSavedState.getValue()).longValue() / 1048576;
        ComposeBridges.scaffold(
            null,
            (Function2) ComposableLambdaKt.composableLambda(restartComposer, 1943428385, true, new BackTopBar(onBackClick, 1)),
            null, null, null, 0, 0L, 0L, null,
            (Function3) ComposableLambdaKt.composableLambda(restartComposer, -605709706, true, new AboutScreenContent(dataSavedMb, trackersBlockedState, sitesVisitedState)),
            restartComposer, 805306416, 509
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup returns null when this call cannot be recomposed on its own. Otherwise,
        // the registered update reruns AboutScreen with the same view model and callback.
        ScopeUpdateScope scopeUpdateScope = restartComposer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateScope(
                new AboutScreenScopeUpdate(changed, viewModel, 2, onBackClick)
            );
        }
    }

    public static final void StatCard(Modifier modifier, ImageVector icon, String value, String label, long color, Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(label, "label");
        Composer restartComposer = composer.startRestartGroup(-545557834);
        // Each parameter owns a three-bit slot in dirty: modifier uses bits 1-3, icon bits 4-6,
        // and so on. A slot gets 4 when the value differs from the last composition, 2 when it is
        // equal, and 6 when the defaults mask marks it omitted. Slots the caller already filled in
        // changed are left as given.
        int dirty = changed;
        Modifier effectiveModifier = modifier;
        if ((defaults & 1) != 0) {
            dirty |= 6;
        } else if ((changed & 14) == 0) {
            dirty |= restartComposer.changed(modifier) ? 4 : 2;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= restartComposer.changed(icon) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= restartComposer.changed(value) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= restartComposer.changed(label) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 57344) == 0) {
            dirty |= restartComposer.changed(color) ? 16384 : 8192;
        }
        // With all five slots equal, dirty is 2+16+128+1024+8192 = 9362, and the body is skipped
        // if the composer allows. If only value changed, its slot holds 256 instead of 128. The
        // masked sum then becomes 9234, so the body runs.
        if ((46811 & dirty) != 9362 || !restartComposer.getSkipping()) {
            // The fallback to Modifier.Companion happens only when the body runs; on the skip
            // path, effectiveModifier stays as passed in.
            if ((defaults & 1) != 0) {
                effectiveModifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-545557834, dirty, -1, "com.example.browser.ui.screens.StatCard (AboutScreen.kt:138)");
            }
            RoundedCornerShape cornerShape = ComposeBridges.roundedCornerShape(16.0f);
            CardColors cardColors = ComposeBridges.elevatedCardColorsOf(
                ComposeBridges.surfaceColorAtElevationOf(
                    MaterialTheme.INSTANCE.getColorScheme(restartComposer, MaterialTheme.$stable),
                    1.0f
                ),
                0L, 0L, 0L, restartComposer, CardDefaults.$stable << 12, 14
            );
            ComposableLambda content = ComposableLambdaKt.composableLambda(restartComposer, -2085295439, true,
                new StatCardContent(color, value, label, icon));
            // Only the modifier's slot of dirty (mask 14) is forwarded. The other arguments reach
            // the card through the content lambda.
            CardKt.ElevatedCard(effectiveModifier, cornerShape, cardColors, null, (Function3) content, restartComposer, (dirty & 14) | 24576, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Leaves the previous output in place without running any of the body.
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScope = restartComposer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateScope(
                new StatCardScopeUpdate(effectiveModifier, icon, value, label, color, changed, defaults)
            );
        }
    }
}
