package app.browser;

import java.util.Iterator;

public final class IteratorContinuation extends ContinuationFrame {
    public Iterator iterator;

    public Object result;

    public int label;

    public IteratorContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        this.result = data;
        this.label |= Integer.MIN_VALUE;
        return AsyncExecutor.iterate(null, this);
    }
}
