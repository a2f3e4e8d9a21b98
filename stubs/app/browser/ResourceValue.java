// Stands in for the unidentified library type of ResourcePair's resource; no file calls a member
// of it.
package app.browser;

public interface ResourceValue {
}
