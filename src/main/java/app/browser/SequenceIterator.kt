package app.browser

// Mode 0 walks a generator sequence, mode 1 walks a sub-range of another sequence.
class SequenceIterator : Iterator<Any?> {
    val mode: Int
    val source: Any

    // Mode 0: -2 not started, -1 value consumed, 0 exhausted, 1 value ready.
    // Mode 1: index of the next element of the underlying iterator.
    var position: Int = 0
    var pending: Any? = null

    constructor(source: GeneratorSequence) {
        this.mode = 0
        this.source = source
        this.position = -2
    }

    constructor(source: SubSequence) {
        this.mode = 1
        this.source = source
        this.pending = source.sequence.iterator()
    }

    /**
     * The first call takes its value from getInitialValue; later calls pass the previous value to getNextValue. A null
     * result ends the sequence.
     */
    fun computeNext() {
        val nextItem: Any?
        if (position == -2) {
            val generator = source as GeneratorSequence
            nextItem = generator.getInitialValue.invoke()
        } else {
            val generator = source as GeneratorSequence
            val step = generator.getNextValue
            nextItem = step.invoke(pending!!)
        }
        pending = nextItem
        position = if (nextItem == null) 0 else 1
    }

    /**
     * Drops the first startIndex elements once. It stops early if the underlying sequence is shorter.
     */
    fun skipToStart() {
        val bounds = source as SubSequence
        while (position < bounds.startIndex && (pending as Iterator<*>).hasNext()) {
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
        val bounds = source as SubSequence
        // endIndex is an exclusive end index: with startIndex=2 and endIndex=5, the elements at indexes 2, 3 and 4 are
        // yielded.
        return position < bounds.endIndex && (pending as Iterator<*>).hasNext()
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
        val bounds = source as SubSequence
        if (position >= bounds.endIndex) {
            throw NoSuchElementException()
        }
        position = position + 1
        return (pending as Iterator<*>).next()
    }
}
