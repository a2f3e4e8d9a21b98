/*
 * Holds every argument of one ScreenComposables.StatCard call, so the Compose runtime can rerun
 * that call on its own when the card's recompose scope is invalidated.
 */
package app.browser;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Restart lambda of ScreenComposables.StatCard: composes the card again with the same arguments.
 */
public final class StatCardScopeUpdate extends Lambda implements Function2 {
    public final Modifier modifier;
    public final ImageVector icon;
    public final String value;
    public final String label;
    public final long color;
    /**
     * changed and defaults are the bit flags from the original call. They are kept so the restart
     * describes the same arguments.
     */
    public final int changed;
    public final int defaults;

    public StatCardScopeUpdate(Modifier modifier, ImageVector icon, String value, String label, long color, int changed, int defaults) {
        // Arity 2 matches the composer and force arguments of a restart.
        super(2);
        this.modifier = modifier;
        this.icon = icon;
        this.value = value;
        this.label = label;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        // The force argument is ignored. OR-ing 1 sets bit 0, marking the call as forced so
        // StatCard recomposes rather than skipping, and updateChangedFlags adjusts the stored
        // per-argument bits for the new call.
        ScreenComposables.StatCard(this.modifier, this.icon, this.value, this.label, this.color, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
