/*
 * A PainterState for the loading phase that carries the Painter to draw, with value equality based
 * only on that painter.
 */
package app.browser;

import androidx.compose.ui.graphics.painter.Painter;

public final class LoadingState extends PainterState {
    public final Painter painter;

    public LoadingState(Painter painter) {
        this.painter = painter;
    }

    @Override
    public Painter getPainter() {
        return this.painter;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoadingState)) {
            return false;
        }
        LoadingState loadingState = (LoadingState) other;
        // areEqual treats two nulls as equal, so a null painter matches only another null painter.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.painter, loadingState.painter)) {
            return false;
        }
        return true;
    }

    /**
     * A null painter hashes to 0, which keeps hashCode consistent with equals.
     */
    public int hashCode() {
        return this.painter == null ? 0 : this.painter.hashCode();
    }

    public String toString() {
        return "Loading(painter=" + this.painter + ")";
    }
}
