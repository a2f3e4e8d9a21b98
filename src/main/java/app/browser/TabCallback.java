/*
 * Callbacks that receive a page index when a page changes or is removed.
 */
package app.browser;

public interface TabCallback {

    void onPageChanged(int index);

    void onPageRemoved(int index);
}
