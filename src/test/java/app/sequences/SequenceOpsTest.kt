/*
 * Checks the Ops helpers and SequenceBuilders against the standard library's results on four
 * lists, from empty to mixed types with nulls, then checks that constrainOnce allows only one
 * iteration.
 */
package app.sequences

import app.sequences.SequenceOpsKt.Companion as Ops
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class SequenceOpsTest {
    private val inputs = listOf(listOf<Any?>(), listOf<Any?>(3), listOf<Any?>(1, null, 4, 2), listOf<Any?>(null, "a", "bc"))

    @Test
    fun operationsGiveStdlibResults() {
        val isEven = { x: Any? -> x is Int && x % 2 == 0 }
        // half keeps even ints halved and drops everything else, e.g. [1, null, 4, 2] gives [2,
        // 1].
        val half = { x: Any? -> if (x is Int && x % 2 == 0) x / 2 else null }
        for (input in inputs) {
            val seq = input.asSequence()
            assertEquals(input.filter(isEven), Ops.toList(Ops.filter(seq, isEven)))
            assertEquals(input.map { it.toString() }, Ops.toList(Ops.map(seq) { it.toString() }))
            assertEquals(input.mapNotNull(half), Ops.toList(Ops.mapNotNull(seq, half)))
            assertEquals(input.firstOrNull(), Ops.firstOrNull(seq))
            assertEquals(input.joinToString(", "), Ops.joinToString(seq, ", "))
            // Splitting around an empty sequence and flattening must rebuild the input, even when
            // it is empty and both parts are empty.
            assertEquals(input, Ops.toList(Ops.flatten(sequenceOf(input.take(1).asSequence(), emptySequence<Any?>(), input.drop(1).asSequence()))))
            assertEquals(input, Ops.toArrayList(Ops.map(seq) { it }))
            assertEquals(input, Ops.toList(SequenceBuilders.asSequence(input.iterator())))
        }
    }

    @Test
    fun constrainedSequenceIteratesOnce() {
        val once = SequenceBuilders.constrainOnce(sequenceOf(1, 2))
        // Constraining an already constrained sequence returns the same instance.
        assertSame(once, SequenceBuilders.constrainOnce(once))
        assertEquals(listOf(1, 2), Ops.toList(once))
        // A second iteration throws IllegalStateException.
        assertTrue(runCatching { Ops.toList(once) }.exceptionOrNull() is IllegalStateException)
    }
}
