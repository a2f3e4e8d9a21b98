package app.browser;

/**
 * send takes a continuation, so it may suspend; emit does not.
 */
public interface ChannelLike {
    Object emit(Object obj);

    Object send(Object obj, Continuation continuation);

    boolean isClosed();

    void attach(Subscriber subscriber);

    boolean onError(Throwable th);
}
