// Stands in for the default-night-mode registry of appcompat's AppCompatDelegate (its
// sDefaultNightMode, sActivityDelegatesLock and sActivityDelegates, which appcompat keeps private).
package app.browser;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;

public abstract class ThemeDelegate {
    /** AppCompatDelegate.MODE_NIGHT_UNSPECIFIED until a mode is set. */
    public static int nightMode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;
    public static final Object delegatesLock = new Object();
    public static final ArraySet<WeakReference<ThemeDelegate>> activeDelegates = new ArraySet<>();
}
