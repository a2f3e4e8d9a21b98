// Stands in for the unidentified library type of ConfigHolder2's source; no file calls a member
// of it.
package app.browser;

public interface ConfigSource {
}
