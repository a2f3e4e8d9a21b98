package app.browser

import app.browser.l31
import app.browser.r11

// Mode 0 walks a generator sequence, mode 1 walks a sub-range of another sequence.
class SequenceIterator : Iterator<Any?> {
    val mode: Int
    val source: Any

    // Mode 0: -2 not started, -1 value consumed, 0 exhausted, 1 value ready.
    // Mode 1: index of the next element of the underlying iterator.
    var position: Int = 0
    var pending: Any? = null

    constructor(source: l31) {
        this.mode = 0
        this.source = source
        this.position = -2
    }

    constructor(source: r11) {
        this.mode = 1
        this.source = source
        this.pending = source.a.iterator()
    }

    /**
     * The first call takes its value from b; later calls pass the previous value to c. A null
     * result ends the sequence.
     */
    fun computeNext() {
        val nextItem: Any?
        if (position == -2) {
            val generator = source as l31
            nextItem = (generator.b as () -> Any?).invoke()
        } else {
            val generator = source as l31
            val step = generator.c
            nextItem = step.invoke(pending!!)
        }
        pending = nextItem
        position = if (nextItem == null) 0 else 1
    }

    /**
     * Drops the first b elements once. It stops early if the underlying sequence is shorter.
     */
    fun skipToStart() {
        val bounds = source as r11
        while (position < bounds.b && (pending as Iterator<*>).hasNext()) {
            (pending as Iterator<*>).next()
            position = position + 1
        }
    }

    override fun hasNext(): Boolean {
        if (mode == 0) {
            if (position < 0) {
                computeNext()
            }
            return position == 1
        }
        skipToStart()
        val bounds = source as r11
        // c is an exclusive end index: with b=2 and c=5, the elements at indexes 2, 3 and 4 are
        // yielded.
        return position < bounds.c && (pending as Iterator<*>).hasNext()
    }

    override fun next(): Any? {
        if (mode == 0) {
            if (position < 0) {
                computeNext()
            }
            if (position == 0) {
                throw NoSuchElementException()
            }
            val value = pending
            // -1 makes the next hasNext or next derive a value from this one.
            position = -1
            return value
        }
        skipToStart()
        val bounds = source as r11
        if (position >= bounds.c) {
            throw NoSuchElementException()
        }
        position = position + 1
        return (pending as Iterator<*>).next()
    }
}
