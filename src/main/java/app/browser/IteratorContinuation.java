/*
 * Holds a suspended step's state: an iterator, the last resumed value and a label. On resumption
 * it stores the value, sets the sign bit of label, and calls joinAll with itself as the
 * continuation.
 */
package app.browser;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.AwaitKt;

public final class IteratorContinuation extends ContinuationImpl {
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
        return AwaitKt.joinAll((Collection) null, this);
    }
}
