package app.browser;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * A scaffold's top bar slot: the screen's title with a back arrow that runs onBackClick. Kind 1 is
 * the About screen's bar.
 */
public final class BackTopBar extends Lambda implements Function2 {
    public final Function0 onBackClick;
    public final int kind;

    public BackTopBar(Function0 onBackClick, int kind) {
        super(2);
        this.onBackClick = onBackClick;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        SettingsComponents.BackTopBarContent(this.kind == 1 ? "About" : "Settings", this.onBackClick, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
