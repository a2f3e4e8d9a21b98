package app.browser;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Steps of an inlined Column (SettingsCardContent): its measure policy, the node's key hash and
 * its modifier, each followed by the group that the inlined Layout opens next.
 */
public final class LayoutHelpers {
    private LayoutHelpers() {
    }

    /** The column's measure policy for start alignment, then the Layout's group under layoutKey. */
    public static MeasurePolicy columnMeasurePolicy(Alignment.Companion alignment, Arrangement.Vertical arrangement, Composer composer, int changed, int layoutKey) {
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(arrangement, alignment.getStart(), composer, changed);
        composer.startReplaceableGroup(layoutKey);
        return measurePolicy;
    }

    /** Remembers the composite key hash and writes it to the node. */
    public static void updateCompositeKeyHash(int hash, Composer updater, int value, Function2 block) {
        updater.updateRememberedValue(Integer.valueOf(hash));
        updater.apply(Integer.valueOf(value), block);
    }

    /** Applies the materialized modifier to the node, then opens the content's group. */
    public static void materializeModifier(int changed, Function3 materializer, Object skippableUpdater, Composer composer, int contentKey) {
        materializer.invoke(skippableUpdater, composer, Integer.valueOf(changed));
        composer.startReplaceableGroup(contentKey);
    }
}
