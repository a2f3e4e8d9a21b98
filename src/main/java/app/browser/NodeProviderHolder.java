/*
 * Keeps an accessibility node provider in a final field typed as Object.
 */
package app.browser;

import android.view.accessibility.AccessibilityNodeProvider;

public final class NodeProviderHolder {
    public final Object provider;

    public NodeProviderHolder(AccessibilityNodeProvider provider) {
        this.provider = provider;
    }
}
