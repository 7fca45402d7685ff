/*
 * Turns an iterator into a sequence by wrapping it in IteratorSequence and then in
 * ConstrainedSequence. constrainOnce returns a ConstrainedSequence unchanged instead of nesting
 * it, and both constructors pass 0 to the superclass.
 */
package app.sequences

import kotlin.sequences.Sequence

open class SequenceBuilders : VectorEncodingTypeCompanion {
    constructor() : super(0)

    constructor(i: Int) : super(0)

    companion object {
        @JvmStatic
        fun asSequence(iterator: Iterator<Any?>): ConstrainedSequence {
            return constrainOnce(IteratorSequence(iterator, 1))
        }

        @JvmStatic
        fun constrainOnce(sequence: Sequence<Any?>): ConstrainedSequence {
            return if (sequence !is ConstrainedSequence) ConstrainedSequence(sequence) else sequence
        }
    }
}
