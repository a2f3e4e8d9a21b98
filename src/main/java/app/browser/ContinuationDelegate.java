/*
 * Wraps a continuation together with a coroutine context supplied separately. Resuming goes
 * straight to the wrapped continuation, while getContext reports the given context. Stack-frame
 * walking continues through the delegate when the delegate is itself a stack frame.
 */
package app.browser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class ContinuationDelegate implements Continuation, CoroutineStackFrame {
    public final Continuation delegate;
    public final CoroutineContext context;

    public ContinuationDelegate(CoroutineContext coroutineContext, Continuation continuation) {
        this.delegate = continuation;
        this.context = coroutineContext;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        // Returns null when the delegate is not a stack frame, which ends the caller chain here.
        Continuation continuation = this.delegate;
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        // Adds no stack trace element of its own.
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }
}
