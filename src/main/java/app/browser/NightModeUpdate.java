/*
 * Coroutine body that switches the app-wide night mode to YES or NO depending on enabled, and
 * pushes the change to every live ThemeDelegate. invoke builds a fresh instance through create and
 * runs invokeSuspend directly. invokeSuspend never suspends, so the work is finished by the time
 * invoke returns Unit. The new mode is stored in the static ThemeDelegate.nightMode before the
 * delegates are walked, under delegatesLock.
 */
package app.browser;

import androidx.appcompat.app.AppCompatDelegate;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NightModeUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;

    public NightModeUpdate(boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NightModeUpdate(enabled, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation gets its own instance bound to the given continuation; the enabled flag
        // is carried over.
        NightModeUpdate nightModeUpdate = (NightModeUpdate) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        nightModeUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here before any state changes.
        ResultKt.throwOnFailure(obj);
        int mode = this.enabled
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        // apply only known modes, and only when the mode actually changes
        if ((mode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                || mode == AppCompatDelegate.MODE_NIGHT_AUTO_TIME
                || mode == AppCompatDelegate.MODE_NIGHT_NO
                || mode == AppCompatDelegate.MODE_NIGHT_YES
                || mode == AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                && ThemeDelegate.nightMode != mode) {
            // Storing the mode first means a repeated call with the same value fails the
            // inequality check and does nothing.
            ThemeDelegate.nightMode = mode;
            // The delegate collection is walked while holding delegatesLock, so other code that
            // locks it cannot change it during iteration.
            synchronized (ThemeDelegate.delegatesLock) {
                Iterator<WeakReference<ThemeDelegate>> iterator =
                        ThemeDelegate.activeDelegates.iterator();
                while (iterator.hasNext()) {
                    // References whose delegate has been collected yield null and are skipped, not
                    // removed.
                    ThemeDelegate delegate = iterator.next().get();
                    if (delegate != null) {
                        ((ThemeDelegateImpl) delegate).applyNightMode(true, true);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
