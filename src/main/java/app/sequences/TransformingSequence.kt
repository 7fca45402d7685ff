package app.sequences

/** The elements of [sequence], each passed through [transformer] as it is read. */
class TransformingSequence(
    private val sequence: Sequence<Any?>,
    private val transformer: Function1<Any?, Any?>
) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = object : Iterator<Any?> {
        val source = sequence.iterator()
        override fun hasNext() = source.hasNext()
        override fun next() = transformer(source.next())
    }
}
