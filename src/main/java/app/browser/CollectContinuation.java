package app.browser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public ValueFlow L$0;
    public ValueCollector L$1;
    public CollectorSlot L$2;
    public JobHandle L$3;
    public Object L$4;
    public Object result;
    public int label;
    public final ValueFlow this$0;

    public CollectContinuation(ValueFlow flow, Continuation continuation) {
        super(continuation);
        this.this$0 = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption, so collect continues its state machine with this object
        // and its saved L$ fields.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
