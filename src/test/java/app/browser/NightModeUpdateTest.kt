/*
 * Checks that a night-mode update maps true and false to the AppCompat yes and no modes and stores
 * the mode on ThemeDelegate. The new mode must be applied once to each live delegate. Delegates
 * are held through weak references, and one cleared reference is included so the update must skip
 * it. Repeating an unchanged mode must apply nothing.
 */
package app.browser

import androidx.appcompat.app.AppCompatDelegate
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.ref.WeakReference

class NightModeUpdateTest {
    /**
     * Counts applyNightMode calls instead of acting on any activity.
     */
    private class Probe : ThemeDelegateImpl(null) {
        var applied = 0
        override fun applyNightMode(allowRecreation: Boolean, isLocalesApplied: Boolean) { applied++ }
    }

    @Test
    fun mapsOnOffToNightModesAndAppliesChangeOnceToLiveDelegates() {
        val scope = CoroutineScope(EmptyCoroutineContext)
        val first = Probe()
        val second = Probe()
        // ThemeDelegate's mode and delegate list are shared state, so they are reset here and the
        // list is cleared at the end.
        ThemeDelegate.nightMode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
        ThemeDelegate.activeDelegates.clear()
        ThemeDelegate.activeDelegates.add(WeakReference(first))
        ThemeDelegate.activeDelegates.add(WeakReference(null))
        ThemeDelegate.activeDelegates.add(WeakReference(second))

        NightModeUpdate(true, null).invoke(scope, null)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, ThemeDelegate.nightMode)
        assertEquals(listOf(1, 1), listOf(first.applied, second.applied))

        // The same mode again changes nothing, so no delegate is called.
        NightModeUpdate(true, null).invoke(scope, null)
        assertEquals(listOf(1, 1), listOf(first.applied, second.applied))

        NightModeUpdate(false, null).invoke(scope, null)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, ThemeDelegate.nightMode)
        assertEquals(listOf(2, 2), listOf(first.applied, second.applied))
        ThemeDelegate.activeDelegates.clear()
    }
}
