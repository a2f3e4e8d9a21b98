/*
 * Holds continuation state for a suspending collectFrom call on a FlowSource. When resumed, it
 * stores the result, sets the sign bit of label and calls collectFrom again, passing itself as the
 * continuation.
 */
package app.browser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.channels.ProducerScope;

public final class SuspendContinuation extends ContinuationImpl {
    public FlowSource source;
    public ProducerScope scope;
    public Object result;
    public int label;
    public final FlowSource flow;

    public SuspendContinuation(FlowSource flowSource, Continuation continuation) {
        super(continuation);
        this.flow = flowSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collectFrom(null, this);
    }
}
