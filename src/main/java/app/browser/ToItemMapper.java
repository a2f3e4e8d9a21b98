/*
 * Shared single-argument function that casts its input to Item; other non-null types throw
 * ClassCastException.
 */
package app.browser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ToItemMapper extends Lambda implements Function1 {
    public static final ToItemMapper INSTANCE = new ToItemMapper(1);

    @Override
    public final Object invoke(Object obj) {
        return (Item) obj;
    }

    public ToItemMapper(int i) {
        super(i);
    }
}
