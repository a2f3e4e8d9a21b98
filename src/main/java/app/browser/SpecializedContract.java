/*
 * Marker interface extending BaseContract with no members of its own.
 */
package app.browser;

public interface SpecializedContract extends BaseContract {
}
