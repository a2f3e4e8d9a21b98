/*
 * Lifecycle observer that resumes a waiting coroutine with Unit when its owner reaches the started
 * state, so suspending code can wait for onStart.
 */
package app.browser;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class StartObserver implements DefaultLifecycleObserver {
    public final CancellableContinuation continuation;

    public StartObserver(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner lifecycleOwner) {
        Unit unit = Unit.INSTANCE;
        // This runs on every onStart while the observer is registered, but a
        // CancellableContinuation accepts only one resumption.
        this.continuation.resumeWith(unit);
    }
}
