/*
 * Forwards each incoming value by launching a fresh child coroutine in the given scope, so that
 * only the work for the latest value stays active. The Job held in holder is shared state across
 * calls: each emit cancels and joins the previous job, then stores the new one in its place.
 */
package app.browser

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class ScopedFlowEmitter<T : Any?>(
    private val holder: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val transform: TransformingFlow,
    private val collector: FlowCollector<T?>,
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // Cancel the previous child and wait for it before starting the next one
        val previousJob = holder.element
        if (previousJob != null) {
            previousJob.cancel(CancellationException("Child of the scoped flow was cancelled"))
            previousJob.join()
        }
        // With UNDISPATCHED start, the new child runs on the emitting thread up to its first
        // suspension before emit returns. The launched block receives transform, collector and
        // value.
        holder.element = scope.launch(start = CoroutineStart.UNDISPATCHED, block = ForwardSuspendCall(transform, collector, value))
    }
}
