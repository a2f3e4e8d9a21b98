// Stands in for the thread-local store of the Kotlin runtime's FallbackThreadLocalRandom, which
// gives each thread its own java.util.Random.
package app.browser;

import java.util.Random;

public final class IndexedThreadLocal extends ThreadLocal<Object> {
    /** kind selects what initialValue makes; 6, a java.util.Random, is the only kind called. */
    public final int kind;

    public IndexedThreadLocal(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        return new Random();
    }
}
