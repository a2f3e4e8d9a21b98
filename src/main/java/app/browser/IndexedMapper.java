/*
 * Adapts an index lookup into a one-argument Kotlin function: the boxed argument is unboxed to an
 * int, used to fetch an element from items, and that element is passed to mapper.
 */
package app.browser;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IndexedMapper extends Lambda implements Function1 {
    public final int mode;
    public final Function1 mapper;
    public final List items;

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            // A null argument fails the cast, and intValue truncates a non-integer Number, so 2.7
            // selects index 2.
            case 0: return invoke(((Number) obj).intValue());
            case 1: return invoke(((Number) obj).intValue());
            default: return invoke(((Number) obj).intValue());
        }
    }

    public final Object invoke(int i) {
        switch (this.mode) {
            case 0: return this.mapper.invoke(this.items.get(i));
            case 1: return this.mapper.invoke(this.items.get(i));
            default: return this.mapper.invoke(this.items.get(i));
        }
    }

    public IndexedMapper(Function1 mapper, List items, int mode) {
        super(1);
        this.mode = mode;
        this.mapper = mapper;
        this.items = items;
    }
}
