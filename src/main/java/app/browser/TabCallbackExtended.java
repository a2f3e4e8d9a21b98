/*
 * Marker combining SuspendFunction with Function1, declaring no members of its own.
 */
package app.browser;

import kotlin.coroutines.jvm.internal.SuspendFunction;
import kotlin.jvm.functions.Function1;

public interface TabCallbackExtended extends SuspendFunction, Function1 {
}
