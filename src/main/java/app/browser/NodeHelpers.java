package app.browser;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

/**
 * Node steps of an inlined Column (SettingsCardContent): setting the layout node's properties and
 * closing the column.
 */
public final class NodeHelpers {
    private NodeHelpers() {
    }

    /**
     * Sets the measure policy and the composition locals on the node (each only when it changed) and
     * returns the setter for the composite key hash.
     */
    public static Function2 setNodeProperties(ComposeUiNode.Companion node, Composer updater, MeasurePolicy measurePolicy, Composer localsUpdater, CompositionLocalMap localMap) {
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), measurePolicy)) {
            updater.updateRememberedValue(measurePolicy);
            updater.apply(measurePolicy, node.getSetMeasurePolicy());
        }
        if (localsUpdater.getInserting() || !Intrinsics.areEqual(localsUpdater.rememberedValue(), localMap)) {
            localsUpdater.updateRememberedValue(localMap);
            localsUpdater.apply(localMap, node.getSetResolvedCompositionLocals());
        }
        return node.getSetCompositeKeyHash();
    }

    /**
     * Closes the content group, the node, the Layout group and the Column group; true when tracing
     * is in progress.
     */
    public static boolean endColumn(Composer composer) {
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return ComposerKt.isTraceInProgress();
    }
}
