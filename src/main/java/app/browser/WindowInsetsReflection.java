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
    public static final boolean REFLECTION_AVAILABLE;

    static {
        java.lang.reflect.Field afi = null;
        java.lang.reflect.Field sif = null;
        java.lang.reflect.Field cif = null;
        boolean ok = false;

        try {
            Class<?> viewClass = View.class;
            afi = viewClass.getDeclaredField("mAttachInfo");
            afi.setAccessible(true);

            Class<?> afiClass = Class.forName("android.view.View$AttachInfo");
            sif = afiClass.getDeclaredField("mStableInsets");
            sif.setAccessible(true);

            cif = afiClass.getDeclaredField("mContentInsets");
            cif.setAccessible(true);

            ok = true;
        } catch (ReflectiveOperationException e) {
            e.getMessage();
        }

        ATTACH_INFO_FIELD = afi;
        STABLE_INSETS_FIELD = sif;
        CONTENT_INSETS_FIELD = cif;
        REFLECTION_AVAILABLE = ok;
    }
}
