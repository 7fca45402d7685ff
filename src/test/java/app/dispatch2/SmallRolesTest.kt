/*
 * Collects small tests of TaggedDelegate and TaggedHolder in several roles: a video quality
 * selector, per-use-case camera state, an event message encoder, a seeker over program stream
 * packs, an observable delegated property and a serializer cache. Each test builds one instance
 * directly and checks its outputs. The camera state test instead fills the instance's map through
 * secondary before calling its methods.
 */
package app.dispatch2

import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.U0_2
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.video.Quality
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import mediautil.TimestampAdjuster
import messages.MessageRecord
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import seeking.SeekInput
import seeking.SeekResult
import toggles.StateListener
import toggles.ToggleGroup
import videoquality.FallbackPolicy

@RunWith(RobolectricTestRunner::class)
class SmallRolesTest {
    /**
     * The time field expected in the two in-range seek results below.
     */
    private val unset = -9223372036854775807L

    @Test
    fun qualitySelectorChecksItsQualities() {
        // A mutable list. SD is added after construction, yet toString shows only HD, so the
        // selector does not see later changes to the caller's list.
        val preferred = arrayListOf(Quality.HD)
        val selector = TaggedDelegate.ofQualities(preferred, FallbackPolicy.NONE)
        preferred.add(Quality.SD)
        assertEquals("QualitySelector{preferredQualities=[HD], fallbackStrategy=NONE}", selector.toString())
        // The constructor accepts an empty list when a fallback is given, but rejects one with
        // NONE, as the next line shows.
        assertEquals("[]", TaggedDelegate(emptyList<Quality>(), FallbackPolicy.LOWER).first.toString())
        assertThrows(IllegalArgumentException::class.java) { TaggedDelegate(emptyList<Quality>(), FallbackPolicy.NONE) }
        // ofQualities rejects an empty list even with a fallback.
        assertThrows(IllegalArgumentException::class.java) { TaggedDelegate.ofQualities(emptyList<Quality>(), FallbackPolicy.LOWER) }
        // A Quality made from the name 8K, rather than one of the constants used above, is refused
        // too.
        assertThrows(IllegalArgumentException::class.java) { TaggedDelegate.ofQualities(listOf(Quality("8K")), FallbackPolicy.NONE) }
    }

    @Test
    fun useCaseStateKeepsFlagsAcrossUpdates() {
        val state = TaggedHolder("cam0")
        val (k1, k2, k3) = listOf(SessionConfig(), SessionConfig(), SessionConfig())
        val (v1, v2) = listOf(UseCaseConfig(), UseCaseConfig())
        @Suppress("UNCHECKED_CAST")
        val map = state.secondary as LinkedHashMap<Any?, Any?>
        // Only a is attached, so the enabled lists hold just k1 and v1. Name c is not in the map
        // and reports false.
        map["a"] = U0_2(k1, v1, null, null).apply { attached = true }
        map["b"] = U0_2(k2, v2, null, null)
        assertEquals(listOf(k1), state.getEnabledUseCases().toList())
        assertEquals(listOf(v1), state.getEnabledUseCaseBindings().toList())
        assertEquals(listOf(true, false, false), listOf("a", "b", "c").map { state.isUseCaseEnabled(it) })

        // Updating a keeps its attached flag but replaces its config with k3. Updating c, which is
        // absent, adds no key, as the key list shows.
        state.updateUseCase("a", k3, null, null, null)
        state.updateUseCase("c", k3, null, null, null)
        assertEquals(listOf(k3), state.buildAttachedUseCases().configs)
        assertEquals(listOf("a", "b"), map.keys.toList())
    }

    @Test
    fun eventMessagesAreEncodedOneAtATime() {
        val encoder = TaggedHolder(0)
        // The first output is discarded. The assertion on the second shows that no bytes from this
        // message carry over into the next one.
        encoder.serializeMessage(MessageRecord("urn:x", "v", 1, 1, byteArrayOf(1)))
        val expected = ByteArrayOutputStream().also {
            // Expected layout: the scheme and the value as NUL-terminated strings, with a null
            // value giving just the NUL, then the two numbers as big-endian longs in argument
            // order, then the raw message bytes.
            DataOutputStream(it).apply { writeBytes("urn:a\u0000\u0000"); writeLong(2000); writeLong(5); write(byteArrayOf(9, 8)) }
        }.toByteArray()
        assertArrayEquals(expected, encoder.serializeMessage(MessageRecord("urn:a", null, 2000, 5, byteArrayOf(9, 8))))
    }

    /** An MPEG-2 pack header: start code, SCR in 90 kHz ticks, mux rate, no stuffing. */
    private fun pack(scr: Long): List<Int> = listOf(
        0, 0, 1, 0xBA,
        0x44 or (scr shr 27 and 0x38).toInt() or (scr shr 28 and 0x03).toInt(),
        (scr shr 20 and 0xFF).toInt(),
        (scr shr 12 and 0xF8).toInt() or 0x04 or (scr shr 13 and 0x03).toInt(),
        (scr shr 5 and 0xFF).toInt(),
        (scr shl 3 and 0xF8).toInt() or 0x04,
        0x01, 0x01, 0x89, 0xC3, 0xF8,
    )

    /**
     * A SeekInput whose peekFully copies from the start of the list whatever is asked and always
     * reports success; position is 0 and length is the list size.
     */
    private fun input(bytes: List<Int>) = object : SeekInput {
        override val position = 0L
        override val length = bytes.size.toLong()
        override fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
            for (i in 0 until length) target[offset + i] = bytes[i].toByte()
            return true
        }
    }

    @Test
    fun packBoundarySearchPlacesTheTargetAmongThePacks() {
        val seeker = TaggedHolder(TimestampAdjuster(0))
        // Each pack is 14 bytes: a 4-byte start code, 6 SCR and mux-rate bytes, and 4 more. The
        // second pack therefore starts at 14 and the stream ends at 28. The expected offsets 4 and
        // 18 fall just past each start code, and 28 is the end.
        val stream = input(pack(90_000) + pack(180_000))
        assertEquals(SeekResult(-1, 0, 0), seeker.findPackBoundary(stream, -1))
        assertEquals(SeekResult(0, unset, 4), seeker.findPackBoundary(stream, 500_000))
        assertEquals(SeekResult(0, unset, 18), seeker.findPackBoundary(stream, 1_050_000))
        assertEquals(SeekResult(-2, 1_000_000, 28), seeker.findPackBoundary(stream, 5_000_000))
        // Bytes without any pack start code yield the shared NO_RESULT instance itself.
        assertSame(SeekResult.NO_RESULT, seeker.findPackBoundary(input(List(40) { 7 }), 0))
    }

    @Test
    fun observablePropertyTellsListenersThatDiffer() {
        val calls = ArrayList<Boolean>()
        // Each listener appends every state it is given to calls before storing it.
        fun listener(initial: Boolean) = object : StateListener {
            var state = initial
            override fun getCurrentState() = state
            override fun setCurrentState(state: Boolean) {
                calls.add(state)
                this.state = state
            }
        }
        // The first listener starts false and the second true, so setting true reaches only the
        // first; the property notifies only listeners whose state differs from the new value.
        val group = ToggleGroup().apply { listeners.add(listener(false)); listeners.add(listener(true)) }
        val property = TaggedHolder(false, group, 7)
        var checked: Any? by property
        checked = true
        // The repeated assignment adds no call, so calls remains a single true.
        checked = true
        assertEquals(listOf(true), calls)
        assertEquals(true, checked)
        // toString shows the current value after both assignments.
        assertEquals("ObservableProperty(value=true)", property.toString())
    }

    @Test
    fun serializerCacheComputesOncePerClass() {
        val asked = ArrayList<KClass<*>>()
        // The lambda records each type it is asked about and knows only String; the cast fits it
        // to the constructor's parameter type.
        val cache = TaggedHolder({ type: KClass<*> -> asked.add(type); if (type == String::class) String.serializer() else null } as (KClass<*>) -> KSerializer<*>?)
        assertSame(String.serializer(), cache.serializerFor(String::class))
        // The second lookup returns the same cached serializer without asking the lambda again.
        assertSame(String.serializer(), cache.serializerFor(String::class))
        // A null answer is cached too: Thread is looked up twice but asked about once, as the
        // final list shows.
        assertNull(cache.serializerFor(Thread::class))
        assertNull(cache.serializerFor(Thread::class))
        assertEquals(listOf(String::class, Thread::class), asked)
    }
}
