// Stands in for kotlinx-coroutines internals that Kotlin code can't reach: the NULL and NO_VALUE
// markers (internal) and delay with an explicit continuation (for hand-written state machines).
package app.browser;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

public class AsyncExecutor {
    /** kotlinx.coroutines.flow.internal.NULL: no key held yet. */
    public static final Object NULL = NullSurrogateKt.NULL;
    /** kotlinx.coroutines.flow.NO_VALUE: no initial value. */
    public static final Object NO_VALUE = SharedFlowKt.NO_VALUE;

    public static Object delay(long timeMillis, Continuation continuation) {
        return DelayKt.delay(timeMillis, continuation);
    }
}
