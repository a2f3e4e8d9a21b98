// Stands in for kotlinx.coroutines.flow.internal.SafeCollector (internal and final in
// kotlinx-coroutines, so reached here from Java): the collector that flow { } blocks emit through.
package app.browser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.SafeCollector;

public final class SafeFlowCollector<T> implements FlowCollector<T> {
    private final SafeCollector<T> collector;

    public SafeFlowCollector(FlowCollector<? super T> collector, CoroutineContext collectContext) {
        this.collector = new SafeCollector<>(collector, collectContext);
    }

    @Override
    public Object emit(T value, Continuation<? super Unit> continuation) {
        return collector.emit(value, continuation);
    }

    public void releaseIntercepted() {
        collector.releaseIntercepted();
    }
}
