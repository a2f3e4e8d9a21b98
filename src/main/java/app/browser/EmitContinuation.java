package app.browser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {

  public final ScopedFlowEmitter flow;
  public int label;
  public ScopedFlowEmitter savedLambda;
  public Object savedResult;
  public Object savedValue;

  public EmitContinuation(ScopedFlowEmitter flow, Continuation completion) {
    super(completion);
    this.flow = flow;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.savedResult = result;
    // Saves the result and sets the sign bit of label, then re-enters emit with this frame
    // so it can resume.
    this.label |= Integer.MIN_VALUE;
    return this.flow.emit(null, this);
  }
}
