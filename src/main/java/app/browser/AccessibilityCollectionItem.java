/*
 * Wraps an accessibility CollectionItemInfo in a public final field, stored as a plain Object.
 */
package app.browser;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityCollectionItem {
    public final Object collectionItemInfo;

    public AccessibilityCollectionItem(AccessibilityNodeInfo.CollectionItemInfo info) {
        this.collectionItemInfo = info;
    }
}
