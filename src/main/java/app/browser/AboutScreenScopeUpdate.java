/*
 * Keeps the arguments of one AboutScreen call so Compose can run that call again when its scope
 * restarts. invoke passes the stored view model and back action. The stored changed flags go
 * through updateChangedFlags after bit 1 is set. That low bit asks Compose to compose the screen
 * again rather than skip it.
 */
package app.browser;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Restart lambda of ScreenComposables.AboutScreen (kind 2): composes the screen again with the
 * same arguments.
 */
public final class AboutScreenScopeUpdate extends Lambda implements Function2 {
    public final int changed;
    public final BrowserViewModel viewModel;
    public final int kind;
    public final Function0 onBackClick;

    public AboutScreenScopeUpdate(int changed, BrowserViewModel viewModel, int kind, Function0 onBackClick) {
        super(2);
        this.changed = changed;
        this.viewModel = viewModel;
        this.kind = kind;
        this.onBackClick = onBackClick;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        ScreenComposables.AboutScreen(this.viewModel, this.onBackClick, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
