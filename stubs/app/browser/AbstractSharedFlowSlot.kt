// Stands in for kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot (internal to
// kotlinx-coroutines): a subscriber's slot that AbstractSharedFlow allocates and frees under its lock.
package app.browser

import kotlin.coroutines.Continuation

abstract class AbstractSharedFlowSlot<F> {
    abstract fun allocateLocked(flow: F): Boolean

    abstract fun freeLocked(flow: F): Array<Continuation<Unit?>?>
}
