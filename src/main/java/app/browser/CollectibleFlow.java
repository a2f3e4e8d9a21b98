package app.browser;

public interface CollectibleFlow {
    /**
     * The collector receives the values. The continuation carries the suspended caller.
     */
    Object collect(FlowCollector collector, Continuation continuation);
}
