/*
 * Filters lazily: each iterator reads the source only up to the next element whose predicate
 * result equals sendWhen.
 */
package app.sequences

/** The elements of [sequence] for which [predicate] answers [sendWhen]. */
class FilteringSequence(
    private val sequence: Sequence<Any?>,
    private val sendWhen: Boolean,
    private val predicate: Function1<Any?, Any?>
) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = object : Iterator<Any?> {
        val source = sequence.iterator()
        var state = -1 // -1 unknown, 0 done, 1 nextItem ready
        var nextItem: Any? = null

        fun calcNext() {
            while (source.hasNext()) {
                val item = source.next()
                // The result is compared with equals, so a non-Boolean answer never matches; with
                // sendWhen false and an evenness test over 1, 2, 3, only 1 and 3 pass.
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1) calcNext()
            return state == 1
        }

        override fun next(): Any? {
            if (!hasNext()) throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            // Clearing nextItem releases the reference, and -1 makes the next hasNext search
            // again.
            state = -1
            return result
        }
    }
}
