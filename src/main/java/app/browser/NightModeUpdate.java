package app.browser;

import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that turns enabled into a nightMode value and pushes it to every live
 * ThemeDelegate.
 */
public final class NightModeUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;

    public NightModeUpdate(boolean booln, Continuation continuation) {
        super(2, continuation);
        this.enabled = booln;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NightModeUpdate(enabled, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance for this scope and continuation, then runs its body at once.
        NightModeUpdate nightModeUpdate = (NightModeUpdate) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        nightModeUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // true gives 2 and false gives 1.
        int mode = this.enabled ? 2 : 1;
        // apply only known modes, and only when the mode actually changes
        if ((mode == -1 || mode == 0 || mode == 1 || mode == 2 || mode == 3) && ThemeDelegate.nightMode != mode) {
            ThemeDelegate.nightMode = mode;
            // The lock keeps delegates from being added or removed during the walk. Delegates are
            // weakly held, so cleared references are skipped.
            Object lock = ThemeDelegate.delegatesLock;
            synchronized (lock) {
                ArraySet delegates = ThemeDelegate.activeDelegates;
                Iterator iterator = delegates.iterator();
                while (iterator.hasNext()) {
                    ThemeDelegate delegate = (ThemeDelegate) ((WeakReference) iterator.next()).get();
                    if (delegate != null) {
                        ((ThemeDelegateImpl) delegate).applyNightMode(true, true);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
