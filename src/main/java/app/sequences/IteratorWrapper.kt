package app.sequences

/** Hands out the elements of [iterator]. */
class IteratorWrapper(private val iterator: Iterator<*>) : Iterator<Any?> {
    override fun hasNext() = iterator.hasNext()

    override fun next(): Any? = iterator.next()
}
