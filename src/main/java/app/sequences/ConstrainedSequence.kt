package app.sequences

import java.util.concurrent.atomic.AtomicReference

/** [sequence] that can be iterated only once; a second iterator() throws IllegalStateException. */
class ConstrainedSequence(sequence: Sequence<Any?>) : Sequence<Any?> {
    private val sequenceRef = AtomicReference(sequence)

    override fun iterator(): Iterator<Any?> {
        val sequence = sequenceRef.getAndSet(null)
            ?: throw IllegalStateException("This sequence can be consumed only once.")
        return sequence.iterator()
    }
}
