package app.browser;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;

public final class StartObserver implements DefaultLifecycleObserver {
    public final AwaitingContinuation $ensureActive;

    public StartObserver(AwaitingContinuationImpl continuation) {
        this.$ensureActive = continuation;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner lifecycleOwner) {
        Unit unit = Unit.INSTANCE;
        this.$ensureActive.resumeWith(unit);
    }
}
