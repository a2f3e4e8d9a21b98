/*
 * Looks up View.mAttachInfo and the mStableInsets and mContentInsets fields of View$AttachInfo
 * once, when the class loads, and makes each one accessible. Callers read REFLECTION_AVAILABLE to
 * learn whether all three lookups worked.
 */
package app.browser;

import android.view.View;

/**
 * Reflective handles to a View's AttachInfo and the stable/content insets
 * stored on it.
 */
public abstract class WindowInsetsReflection {

    public static final java.lang.reflect.Field ATTACH_INFO_FIELD;
    public static final java.lang.reflect.Field STABLE_INSETS_FIELD;
    public static final java.lang.reflect.Field CONTENT_INSETS_FIELD;
    /**
     * True only when all three lookups succeeded. After a failure, fields found before the failing
     * lookup stay set and the rest are null.
     */
    public static final boolean REFLECTION_AVAILABLE;

    static {
        java.lang.reflect.Field attachInfoField = null;
        java.lang.reflect.Field stableInsetsField = null;
        java.lang.reflect.Field contentInsetsField = null;
        boolean ok = false;

        try {
            Class<?> viewClass = View.class;
            attachInfoField = viewClass.getDeclaredField("mAttachInfo");
            attachInfoField.setAccessible(true);

            Class<?> attachInfoClass = Class.forName("android.view.View$AttachInfo");
            stableInsetsField = attachInfoClass.getDeclaredField("mStableInsets");
            stableInsetsField.setAccessible(true);

            contentInsetsField = attachInfoClass.getDeclaredField("mContentInsets");
            contentInsetsField.setAccessible(true);

            ok = true;
        } catch (ReflectiveOperationException e) {
            e.getMessage();
        }

        // The finals are assigned after the try, so each one is set exactly once whether or not
        // the lookups succeeded.
        ATTACH_INFO_FIELD = attachInfoField;
        STABLE_INSETS_FIELD = stableInsetsField;
        CONTENT_INSETS_FIELD = contentInsetsField;
        REFLECTION_AVAILABLE = ok;
    }
}
