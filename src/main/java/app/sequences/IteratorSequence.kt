package app.sequences

/** The sequence of the elements left in [iterator]; [kind] 1 is the only role callers use. */
class IteratorSequence(private val iterator: Iterator<Any?>, @JvmField val kind: Int) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = iterator
}
