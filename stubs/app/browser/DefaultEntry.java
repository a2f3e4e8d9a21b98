// Stands in for the unidentified library class that DefaultValues builds from its default mode;
// no file calls a member of it.
package app.browser;

public final class DefaultEntry {
    public final int mode;

    public DefaultEntry(int mode) {
        this.mode = mode;
    }
}
