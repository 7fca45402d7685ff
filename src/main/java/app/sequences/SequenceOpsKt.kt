/*
 * Provides static sequence helpers in two groups. map, filter, mapNotNull and flatten return
 * TransformingSequence or FilteringSequence objects over the source without iterating it.
 * firstOrNull, joinToString, toList and toArrayList walk the source's iterator to produce a
 * result.
 */
package app.sequences

import kotlin.sequences.Sequence

open class SequenceOpsKt : SequenceOpsBase(0) {

    companion object {
        /** The elements of the inner sequences, in order. */
        @JvmStatic
        fun flatten(sequence: Sequence<Any?>): Sequence<Any?> {
            // SelectorFunction(1) is the identity, so each element is cast to Sequence and its
            // items are emitted; an element that is not a Sequence throws ClassCastException when
            // it is reached.
            return TransformingSequence(sequence, SelectorFunction(1)).flatMap { it as Sequence<Any?> }
        }

        @JvmStatic
        fun filter(sequence: Sequence<Any?>, predicate: Function1<Any?, Any?>): FilteringSequence {
            // Passes true to FilteringSequence, where mapNotNull passes false with its null test.
            return FilteringSequence(sequence, true, predicate)
        }

        @JvmStatic
        fun firstOrNull(sequence: Sequence<Any?>): Any? {
            // A null result means either an empty sequence or a null first element.
            val it = sequence.iterator()
            if (!it.hasNext()) {
                return null
            }
            return it.next()
        }

        @JvmStatic
        fun joinToString(sequence: Sequence<Any?>, separator: CharSequence): String {
            val builder = StringBuilder()
            builder.append("")
            // Because count starts at 0, the separator goes only between items: a, b and c with ",
            // " give "a, b, c", and an empty sequence gives an empty string.
            var count = 0
            for (element in sequence) {
                if (++count > 1) {
                    builder.append(separator)
                }
                builder.append(element)
            }
            builder.append("")
            return builder.toString()
        }

        @JvmStatic
        fun map(sequence: Sequence<Any?>, transform: Function1<Any?, Any?>): TransformingSequence {
            return TransformingSequence(sequence, transform)
        }

        /** Keeps only the non-null results of [transform]. */
        @JvmStatic
        fun mapNotNull(sequence: Sequence<Any?>, transform: Function1<Any?, Any?>): FilteringSequence {
            return FilteringSequence(TransformingSequence(sequence, transform), false, SelectorFunction(0))
        }

        @JvmStatic
        fun toList(sequence: Sequence<Any?>): List<Any?> {
            // Zero or one element returns a read-only list without allocating an ArrayList, so for
            // x alone the result is listOf(x); two or more elements give a mutable ArrayList.
            val it = sequence.iterator()
            if (!it.hasNext()) {
                return emptyList()
            }
            val first = it.next()
            if (!it.hasNext()) {
                return listOf(first)
            }
            val destination = ArrayList<Any?>()
            destination.add(first)
            while (it.hasNext()) {
                destination.add(it.next())
            }
            return destination
        }

        @JvmStatic
        fun toArrayList(sequence: TransformingSequence): ArrayList<Any?> {
            // Copies every item, in order, into a new mutable list in a single pass over the
            // sequence.
            val arrayList = ArrayList<Any?>()
            for (item in sequence) {
                arrayList.add(item)
            }
            return arrayList
        }
    }
}
