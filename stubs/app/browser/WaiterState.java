// Stands in for AbstractResolvableFuture.Listener (private in androidx.concurrent.futures, not
// served): a listener list entry; SENTINEL (the library's TOMBSTONE) marks the list as closed.
package app.browser;

public final class WaiterState {
    public static final WaiterState SENTINEL = new WaiterState();
}
