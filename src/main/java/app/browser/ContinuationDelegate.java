package app.browser;

/**
 * Runs the delegate under a different context. Resumption passes straight through to the delegate.
 */
public final class ContinuationDelegate implements Continuation, CallerFrame {
    public final Continuation delegate;
    public final CoroutineContext context;

    public ContinuationDelegate(CoroutineContext coroutineContext, Continuation continuation) {
        this.delegate = continuation;
        this.context = coroutineContext;
    }

    @Override
    public final CallerFrame getCallerFrame() {
        Continuation continuation = this.delegate;
        if (continuation instanceof CallerFrame) {
            return (CallerFrame) continuation;
        }
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}
