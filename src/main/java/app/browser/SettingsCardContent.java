/*
 * Composable body of a settings card. It emits one column node and fills it with a theme row that
 * opens the theme dialog, a text-scaling slider wired to the view model, and a search-bar-position
 * row that opens the position dialog. The State fields are read on every run, so the rows always
 * show the latest values. Each click action is remembered in its own replaceable group. The column
 * node is opened by hand with startReusableNode and closed by NodeHelpers.endColumn, so the two
 * must stay paired.
 */
package app.browser;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.EditKt;
import androidx.compose.material.icons.filled.MenuKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsCardContent extends Lambda implements Function3 {
    /**
     * Must hold a String, which becomes the theme row's value text; any other type fails the cast.
     */
    public final State themeName;
    /**
     * Flag the theme row's action is built around; only the instance seen at the first composition
     * is captured.
     */
    public final MutableState showThemeDialog;
    /**
     * Must hold a Number; its float value sets the slider position.
     */
    public final State textScale;
    public final BrowserViewModel viewModel;
    /**
     * Must hold a String, shown as the position row's value text.
     */
    public final State searchBarPosition;
    public final MutableState showPositionDialog;

    /**
     * The view model reaches the slider only through TextScaleCallback variant 1.
     */
    public SettingsCardContent(State themeName, MutableState showThemeDialog, State textScale, BrowserViewModel viewModel, State searchBarPosition, MutableState showPositionDialog) {
        super(3);
        this.themeName = themeName;
        this.showThemeDialog = showThemeDialog;
        this.textScale = textScale;
        this.viewModel = viewModel;
        this.searchBarPosition = searchBarPosition;
        this.showPositionDialog = showPositionDialog;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        ColumnScope columnScope = (ColumnScope) receiver;
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // A null ColumnScope throws here, before anything is composed.
        Intrinsics.checkNotNullParameter(columnScope, "$this$ElevatedCard");
        // When the change bits masked by 81 equal 16, nothing relevant changed, so in skipping
        // mode the whole card body is skipped and the earlier output is kept.
        if ((changed & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(746482953, changed, -1, "com.porus.browser.ui.screens.SettingsScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:67)");
            }
            // Column layout node holding the settings entries
            composer.startReplaceableGroup(-483455358);
            Modifier.Companion companion = Modifier.Companion;
            // Column policy with top arrangement, so the entries stack from the top of the card.
            MeasurePolicy measurePolicy = LayoutHelpers.columnMeasurePolicy(Alignment.Companion, Arrangement.INSTANCE.getTop(), composer, 0, -1323940314);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = nodeCompanion.getConstructor();
            Function3 materializer = LayoutKt.modifierMaterializerOf(companion);
            // Creating nodes needs the expected applier; otherwise invalidApplier fails the
            // composition.
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // On first insertion a new layout node is built from the constructor; on recomposition
            // the existing node is reused.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setCompositeKeyHash = NodeHelpers.setNodeProperties(nodeCompanion, composer, measurePolicy, composer, localMap);
            // The key hash is written to the node only on insertion or when it differs from the
            // remembered one, which avoids needless node updates.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                LayoutHelpers.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
            }
            LayoutHelpers.materializeModifier(0, materializer, ComposeBridges.boxedSkippableUpdater(composer), composer, 2058660585);
            Icons icons = Icons.INSTANCE;
            ImageVector editIcon = EditKt.getEdit(icons.getDefault());
            String themeValue = (String) this.themeName.getValue();
            // The test tag lets UI tests find the theme row.
            Modifier themeModifier = TestTagKt.testTag(companion, "SettingsItem_Theme");
            // The action is built only while the slot is empty, so later recompositions reuse the
            // one made with the first showThemeDialog.
            composer.startReplaceableGroup(-53174370);
            Object themeClick = composer.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            if (themeClick == composerCompanion.getEmpty()) {
                themeClick = new SettingsClickAction(this.showThemeDialog, 0);
                composer.updateRememberedValue(themeClick);
            }
            Function0 onThemeClick = (Function0) themeClick;
            composer.endReplaceableGroup();
            SettingsComponents.SettingsItem(editIcon, "Theme", themeValue, true, themeModifier, onThemeClick, composer, 224304, 0);
            // A new TextScaleCallback is made on each composition, and the slider gets the current
            // scale as a float.
            SettingsComponents.SliderSetting("Text Scaling", ((Number) this.textScale.getValue()).floatValue(), new TextScaleCallback(this.viewModel, 1), composer, 6);
            ImageVector menuIcon = MenuKt.getMenu(icons.getDefault());
            String positionValue = (String) this.searchBarPosition.getValue();
            // Same remember-once rule as the theme action; variant 1 targets showPositionDialog.
            composer.startReplaceableGroup(-53173850);
            Object positionClick = composer.rememberedValue();
            if (positionClick == composerCompanion.getEmpty()) {
                positionClick = new SettingsClickAction(this.showPositionDialog, 1);
                composer.updateRememberedValue(positionClick);
            }
            Function0 onPositionClick = (Function0) positionClick;
            composer.endReplaceableGroup();
            // Passes false and no modifier where the theme row passes true and its test tag, so
            // this row cannot be found by that tag.
            SettingsComponents.SettingsItem(menuIcon, "Search Bar Position", positionValue, false, null, onPositionClick, composer, 196656, 24);
            // Its result decides whether the trace event started above is ended here.
            if (NodeHelpers.endColumn(composer)) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
