/*
 * Exposes one shared default Config, built when the interface is initialised.
 */
package app.browser;

public interface ConfigHolder {
    Config defaultConfig = new Config();
}
