// Stands in for the unidentified library class whose one shared instance ConfigHolder keeps; no
// file calls a member of it.
package app.browser;

public final class Config {
}
