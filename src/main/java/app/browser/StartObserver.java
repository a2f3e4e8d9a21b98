package app.browser;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class StartObserver implements DefaultLifecycleObserver {
    public final CancellableContinuation $ensureActive;

    public StartObserver(CancellableContinuationImpl continuation) {
        this.$ensureActive = continuation;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner lifecycleOwner) {
        Unit unit = Unit.INSTANCE;
        this.$ensureActive.resumeWith(unit);
    }
}
