/*
 * Keeps the suspended state of a collect on a MutableStateFlow. When it is resumed, it records the
 * result and calls the flow's collect again with itself as the continuation, so collect goes on
 * from the stored label.
 */
package app.browser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot;

public final class CollectContinuation extends ContinuationImpl {
    public MutableStateFlow L$0;
    public FlowCollector L$1;
    public AbstractSharedFlowSlot L$2;
    public Job L$3;
    public Object L$4;
    public Object result;
    public int label;
    public final MutableStateFlow flow;

    public CollectContinuation(MutableStateFlow flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the label as a resumption, so collect treats this object as
        // its own continuation instead of a new caller's.
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
