// Stands in for the Kotlin runtime's AbstractPlatformRandom as its subclasses here see it: a
// kotlin.random.Random whose numbers come from the java.util.Random that random() returns.
package app.browser;

import java.util.Random;

public abstract class PlatformRandom extends kotlin.random.AbstractPlatformRandom {
    public abstract Random random();

    @Override
    public Random getImpl() {
        return random();
    }
}
