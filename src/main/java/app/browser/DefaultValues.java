/*
 * Defines a zero default mode and constructs a DefaultEntry at class initialisation.
 */
package app.browser;

public abstract class DefaultValues {
    public static final int defaultMode = 0;

    static {
        new DefaultEntry(0);
    }
}
