/*
 * Backs Kotlin's Random API with the java.util.Random that randomHolder returns on each call to
 * getImpl.
 */
package app.browser;

import java.util.Random;

public final class RandomProvider extends kotlin.random.AbstractPlatformRandom {
    public final IndexedThreadLocal randomHolder;

    public RandomProvider() {
        this.randomHolder = new IndexedThreadLocal(6);
    }

    @Override // kotlin.random.AbstractPlatformRandom
    public final Random getImpl() {
        Object value = this.randomHolder.get();
        // If the holder yields null, a NullPointerException naming "get(...)" is thrown before the
        // cast.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "get(...)");
        return (Random) value;
    }
}
