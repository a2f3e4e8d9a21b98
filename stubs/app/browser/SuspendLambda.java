// Stands in for kotlin.coroutines.jvm.internal.SuspendLambda (internal to the Kotlin stdlib, so
// Kotlin code can't extend it): the base of hand-written suspend lambdas, reached through Java.
package app.browser;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}
