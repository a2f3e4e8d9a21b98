// Stands in for AbstractResolvableFuture.Listener (private in androidx.concurrent.futures): a
// listener list entry; TOMBSTONE marks the list as closed.
package app.browser;

public final class Listener {
    public static final Listener TOMBSTONE = new Listener();
}
