// Stands in for appcompat's AppCompatDelegateImpl as a live entry of ThemeDelegate's registry: it
// hands a night-mode change on to the real delegate it wraps.
package app.browser;

import androidx.appcompat.app.AppCompatDelegate;

public class ThemeDelegateImpl extends ThemeDelegate {
    public final AppCompatDelegate delegate;

    public ThemeDelegateImpl(AppCompatDelegate delegate) {
        this.delegate = delegate;
    }

    /** Re-applies the day/night configuration to the wrapped delegate. */
    public void applyNightMode(boolean allowRecreation, boolean isLocalesApplied) {
        delegate.applyDayNight();
    }
}
