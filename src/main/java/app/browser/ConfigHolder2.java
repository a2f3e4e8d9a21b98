/*
 * Immutable holder pairing a ConfigSource and a ConfigPolicy with an int version, all set once at
 * construction.
 */
package app.browser;

public final class ConfigHolder2 {

    public final ConfigPolicy policy;
    public final int version;
    public final ConfigSource source;

    public ConfigHolder2(ConfigSource source, ConfigPolicy policy, int version) {
        this.source = source;
        this.policy = policy;
        this.version = version;
    }
}
