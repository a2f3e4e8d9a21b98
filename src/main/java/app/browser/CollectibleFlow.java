package app.browser;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public interface CollectibleFlow extends Flow {
    /**
     * The collector receives the values. The continuation carries the suspended caller.
     */
    Object collect(FlowCollector collector, Continuation continuation);
}
