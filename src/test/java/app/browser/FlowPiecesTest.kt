/*
 * Tests coroutine flow building blocks one at a time by calling their emit or allocation methods
 * directly, with small collectors that record what reaches them. The pieces are the slot table
 * behind a shared flow, both forms of a distinct-until-changed collector, a filtering collector
 * that aborts on the first refused value, and a flow builder. Also covered are a scoped emitter
 * that cancels its previous child before running the next, and the equality of job cancellation
 * exceptions.
 */
package app.browser

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class FlowPiecesTest {
    /**
     * A slot can be taken at most once until it is freed. Freeing it resumes no continuations.
     */
    private class Slot : AbstractSharedFlowSlot<Any>() {
        var taken = false
        /**
         * The old flag is read before it is set, so the first call returns true and every later
         * call returns false until freeLocked.
         */
        override fun allocateLocked(flow: Any): Boolean = !taken.also { taken = true }
        override fun freeLocked(flow: Any): Array<Continuation<Unit?>?> {
            taken = false
            return emptyArray()
        }
    }

    private class Flow : AbstractSharedFlow<Slot>() {
        /**
         * Starting with only two slots makes the third allocation force the array to grow.
         */
        override fun newSlotArray(): Array<Slot?> = arrayOfNulls(2)
        override fun createSlot() = Slot()
    }

    @Test
    fun sharedFlowSlotsGrowByDoublingCountAndRestartTheSearch() {
        val flow = Flow()
        val a = flow.allocateSlot()
        val b = flow.allocateSlot()
        assertEquals(2, flow.slots!!.size)
        val count = flow.subscriptionCount
        assertEquals(2, count.value)
        // The third allocation doubles the array from 2 to 4 and raises the count to 3. The search
        // index then points just past the new slot.
        val c = flow.allocateSlot()
        assertEquals(4, flow.slots!!.size)
        assertEquals(3, count.value)
        assertEquals(3, flow.nextSlotIndex)

        // The search goes on from after the last slot taken, wrapping round to a freed one.
        flow.freeSlot(b)
        // Freeing a slot does not move the search index back.
        assertEquals(3, flow.nextSlotIndex)
        val d = flow.allocateSlot()
        // d takes slot 3, where the search stood. The following search wraps around and reuses b's
        // freed slot 1.
        assertSame(flow.slots!![3], d)
        assertSame(b, flow.allocateSlot())
        assertEquals(4, count.value)

        for (slot in listOf(a, b, c, d)) flow.freeSlot(slot)
        assertEquals(0, flow.subscriberCount)
        assertEquals(0, count.value)
        // Once every slot is free, the index resets to 0, so the next allocation returns the first
        // slot again.
        assertEquals(0, flow.nextSlotIndex)
        assertSame(a, flow.allocateSlot())
    }

    @Test
    fun distinctUntilChangedDropsAValueWhoseKeyRepeatsOrEmitsInItsContext() = runBlocking {
        val seen = mutableListOf<Any?>()
        // Keys are string lengths, so "a" and "b" share key 1 and only a change of length passes
        // through.
        val byLength = DistinctFlow(emptyFlow(), { (it as String).length })
        // Starting the holder at AsyncExecutor.NULL lets the first value through whatever its key.
        val previousKey = Ref.ObjectRef<Any?>().apply { element = AsyncExecutor.NULL }
        val collector = DistinctUntilChanged(byLength, previousKey, FlowCollector { seen.add(it) })
        for (value in listOf("a", "b", "cc", "dd", "e")) collector.emit(value)
        assertEquals(listOf("a", "cc", "e"), seen)
        // The holder keeps the last key seen, which is the length of "e", namely 1.
        assertEquals(1, previousKey.element)

        // The other form drops nothing and emits inside the context it was given.
        val names = mutableListOf<String?>()
        // Both emits of "a" arrive, and each runs with the "ui" name in its coroutine context.
        val inContext = DistinctUntilChanged(FlowCollector { names.add(currentCoroutineContext()[CoroutineName]?.name) }, CoroutineName("ui"))
        inContext.emit("a")
        inContext.emit("a")
        assertEquals(listOf<String?>("ui", "ui"), names)
    }

    @Test
    fun filteringCollectorStopsAtTheFirstRefusedValue() = runBlocking {
        val seen = mutableListOf<Int>()
        // Values below 3 pass. At 3 it throws AbortEmitException owned by this collector, and the
        // trailing 1 is never offered.
        val collector = FilteringCollector<Int>({ it < 3 }, FlowCollector { seen.add(it) })
        try {
            for (value in listOf(1, 2, 3, 1)) collector.emit(value)
            fail("the refused value must abort")
        } catch (e: AbortEmitException) {
            assertSame(collector, e.owner)
        }
        assertEquals(listOf(1, 2), seen)
    }

    @Test
    fun flowBuilderEmitsStartOrRunsItsBlockOnEveryCollect() = runBlocking {
        // Without a block, collecting emits SharingCommand.START once.
        assertEquals(listOf<Any?>(SharingCommand.START), FlowBuilder().toList())

        var runs = 0
        val built = FlowBuilder { collector ->
            runs++
            collector.emit("x$runs")
        }
        // The block runs again on each collect, as the run counter in each result shows.
        assertEquals(listOf<Any?>("x1"), built.toList())
        assertEquals(listOf<Any?>("x2"), built.toList())
    }

    @Test
    fun scopedFlowEmitterCancelsThePreviousChildBeforeTheNext() = runBlocking {
        val seen = mutableListOf<Any?>()
        var cancelled: CancellationException? = null
        // Value 1 suspends until it is cancelled and records the exception. Any other value is
        // emitted at once.
        val transform = TransformingFlow { value ->
            if (value == 1) {
                try {
                    awaitCancellation()
                } catch (e: CancellationException) {
                    cancelled = e
                    throw e
                }
            }
            emit(value)
        }
        val holder = Ref.ObjectRef<Job?>()
        // holder tracks the job of the latest child, and each emit starts a new child in this
        // runBlocking scope.
        val emitter = ScopedFlowEmitter<Any?>(holder, this, transform, FlowCollector { seen.add(it) })
        emitter.emit(1)
        val first = holder.element!!
        assertTrue(first.isActive)
        // Emitting 2 cancels the first child and waits for it, so that job is already completed
        // when this returns.
        emitter.emit(2)
        assertTrue(first.isCancelled && first.isCompleted)
        assertEquals("Child of the scoped flow was cancelled", cancelled?.message)
        // Joining the second child ensures its emit has reached seen before the list is checked.
        holder.element!!.join()
        assertEquals(listOf<Any?>(2), seen)
    }

    @Test
    fun jobCancellationExceptionsAreEqualByMessageJobAndCause() {
        val job = Job()
        val cause = IllegalStateException("boom")
        val a = JobCancellationException("stopped", cause, job)
        val b = JobCancellationException("stopped", cause, job)
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        // The hash is ((message * 31) + job) * 31 + cause, and a null cause adds nothing, as the
        // check below shows.
        assertEquals(("stopped".hashCode() * 31 + job.hashCode()) * 31 + cause.hashCode(), a.hashCode())
        // A different job, cause or message each breaks equality.
        assertNotEquals(a, JobCancellationException("stopped", cause, Job()))
        assertNotEquals(a, JobCancellationException("stopped", null, job))
        assertEquals(("stopped".hashCode() * 31 + job.hashCode()) * 31, JobCancellationException("stopped", null, job).hashCode())
        assertFalse(a == JobCancellationException("other", cause, job))
    }
}
