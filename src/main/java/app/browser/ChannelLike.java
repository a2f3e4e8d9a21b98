/*
 * Declares a channel-like sink that can emit or suspend-send values, report whether it is closed,
 * attach a subscriber and take errors.
 */
package app.browser;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface ChannelLike {
    Object emit(Object obj);

    Object send(Object obj, Continuation continuation);

    boolean isClosed();

    void attach(Function1 subscriber);

    boolean onError(Throwable th);
}
