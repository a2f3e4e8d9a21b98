/*
 * A function object that carries one stat card's colour, value, label and icon. It is handed to
 * the card as its column content, and each invoke renders StatCardContent from these fields.
 */
package app.browser;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * A stat card's ElevatedCard content: runs StatCardContent with the card's color, value, label and
 * icon.
 */
public final class StatCardContent extends Lambda implements Function3 {
    public final long color;
    public final String value;
    public final String label;
    public final ImageVector icon;

    public StatCardContent(long color, String value, String label, ImageVector icon) {
        // Arity 3 matches Function3's scope, composer and changed arguments.
        super(3);
        this.color = color;
        this.value = value;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object columnScope, Object composer, Object changed) {
        // The scope and the incoming changed flags are dropped and 0 is passed instead, so
        // StatCardContent gets no skip information from its caller.
        StatCardContentKt.StatCardContent(this.color, this.value, this.label, this.icon, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
