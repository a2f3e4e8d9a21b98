// Stands in for coil-compose's AsyncImagePainter.State, a sealed Kotlin class that Java code
// cannot extend.
package app.browser;

import androidx.compose.ui.graphics.painter.Painter;

public abstract class PainterState {
    public abstract Painter getPainter();
}
