package app.browser;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * The About scaffold's content slot: runs AboutScreenContent with the scaffold's padding.
 */
public final class AboutScreenContent extends Lambda implements Function3 {
    public final long dataSavedMb;
    public final State trackersBlocked;
    public final State sitesVisited;

    public AboutScreenContent(long dataSavedMb, State trackersBlocked, State sitesVisited) {
        super(3);
        this.dataSavedMb = dataSavedMb;
        this.trackersBlocked = trackersBlocked;
        this.sitesVisited = sitesVisited;
    }

    @Override
    public final Object invoke(Object padding, Object composer, Object changed) {
        // Only the padding's slot of the changed flags belongs to the content function.
        AboutScreenContentKt.AboutScreenContent((PaddingValues) padding, this.dataSavedMb, this.trackersBlocked,
                this.sitesVisited, (Composer) composer, ((Number) changed).intValue() & 14);
        return Unit.INSTANCE;
    }
}
