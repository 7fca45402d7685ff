/*
 * Exercises several f1_2 instances, each built from different arguments, and checks them only by
 * what they return, log or write. The tests cover a channel reply, a queue log line, log-level
 * filtering, WebVTT cue parsing, closed-caption samples and a serializer cache.
 */
package io.sentry

import androidx.camera.view.d_2
import io.flutter.plugin.common.StandardMessageCodec
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class RoleClassF1Test {
    @Test
    fun replyEncodesWithTheChannelCodecAndReplies() {
        var replied: ByteBuffer? = null
        // The channel is set up with StandardMessageCodec, so the captured reply must decode with
        // that same codec.
        val channel = io.sentry.internal.debugmeta.c_2(null, null, l3.m_2(null, "app/channel", StandardMessageCodec()))
        f1_2(b8.e_2 { replied = it }, channel, 0).h(listOf("ok", 3))
        assertEquals(listOf("ok", 3), StandardMessageCodec().decodeMessage(replied!!.rewind() as ByteBuffer))
    }

    @Test
    fun settingsReplyLogsOnlyWhenTheQueueRunsEmpty() {
        val channel = d_2(19)
        val queue = channel.b as ConcurrentLinkedQueue<Any?>
        val first = i8.q_2(1)
        val second = i8.q_2(2)
        queue.add(first)
        queue.add(second)
        // Both items sit in the queue; only the call for the second, last one logs, and its
        // message names generation 2.
        f1_2(first, channel, 17).h(null)
        assertTrue(ShadowLog.getLogsForTag("SettingsChannel").isEmpty())
        f1_2(second, channel, 17).h(null)
        assertEquals(listOf("The queue becomes empty after removing config generation 2"),
            ShadowLog.getLogsForTag("SettingsChannel").map { it.msg })
    }

    /**
     * Records every message passed to it, whatever the level.
     */
    private class Recorder : ILogger {
        val lines = ArrayList<String?>()
        override fun e(level: h1_2?, throwable: Throwable?, message: String?, vararg args: Any?) { lines.add(message) }
        override fun g(level: h1_2?, message: String?, throwable: Throwable?) { lines.add(message) }
        override fun i(level: h1_2?, message: String?, vararg args: Any?) { lines.add(message) }
        override fun k(level: h1_2?) = true
    }

    @Test
    fun loggerWritesOnlyAtOrAboveTheDiagnosticLevelWhenDebugging() {
        val options = x1_2()
        options.setDiagnosticLevel(h1_2.WARNING)
        val sink = Recorder()
        val logger = f1_2(options, sink)
        logger.i(h1_2.INFO, "info")
        // Not in debug mode yet, so even ERROR is dropped.
        logger.e(h1_2.ERROR, null, "not debugging")
        options.setDebug(true)
        logger.i(h1_2.INFO, "info")
        logger.g(h1_2.WARNING, "warning", null)
        logger.e(h1_2.FATAL, RuntimeException(), "fatal")
        logger.log(h1_2.ERROR, "through log")
        logger.i(null, "no level")
        // With debug on, INFO falls below WARNING and a null level is dropped; WARNING, FATAL and
        // the ERROR sent through log are kept.
        assertEquals(listOf("warning", "fatal", "through log"), sink.lines)
    }

    @Test
    fun webVttParserReadsCuesAndSkipsNotesAndStyles() {
        // The input starts with a byte order mark and mixes LF and CRLF line ends; the NOTE and
        // STYLE blocks must not become cues.
        val text = "\uFEFFWEBVTT - sample\n\nNOTE a comment\nover two lines\n\nSTYLE\n" +
            "::cue(.yellow[voice=\"Ann\"]) { color: yellow; font-size: 120%; /* c */ }\n\n" +
            "00:00.000 --> 00:01.500\nHello\nthere\n\nsecond\n01:00:02.000 --> 01:00:03.250 align:start\r\nWorld\r\n"
        val bytes = text.toByteArray()
        val cues = f1_2(26).o(0, bytes.size, bytes).cues
        // Times are in microseconds: 00:01.500 is 1,500,000, and 01:00:02.000 is 3,602 seconds, or
        // 3,602,000,000; the second expected cue carries "second" and "align:start" from its
        // identifier and settings lines.
        assertEquals(
            listOf(
                r2.c_2(null, "Hello\nthere", 0L, 1_500_000L, ""),
                r2.c_2("second", "World", 3_602_000_000L, 3_603_250_000L, "align:start")
            ), cues
        )
        // A wrong header and a STYLE block after a cue must both be rejected.
        for (bad in listOf("WEBVTX\n\n", "WEBVTT\n\n00:01.000 --> 00:02.000\nA\n\nSTYLE\n::cue { color: red; }\n")) {
            try {
                f1_2(26).o(0, bad.length, bad.toByteArray())
                // AssertionError is not an IllegalArgumentException, so it escapes the catch and
                // fails the test when parsing does not throw.
                throw AssertionError(bad)
            } catch (expected: IllegalArgumentException) {
            }
        }
    }

    /**
     * Stores each sample's bytes with time 0; sampleMetadata then puts the real time on the latest
     * sample.
     */
    private class Track : M1.J_2 {
        var format: h1.o_2? = null
        val samples = ArrayList<Pair<Long, ByteArray>>()
        override fun format(format: h1.o_2) { this.format = format }
        override fun sampleData(data: k1.o_2, length: Int) {
            samples.add(0L to data.a.copyOfRange(data.b, data.b + length))
            data.H(data.b + length)
        }
        override fun sampleMetadata(timeUs: Long, flags: Int, size: Int) {
            samples[samples.size - 1] = timeUs to samples.last().second
        }
    }

    @Test
    fun closedCaptionReaderWritesCcDataToEachTrack() {
        val tracks = ArrayList<Track>()
        val output = object : M1.r_2 {
            // Records each requested track in the order it is asked for.
            override fun x(id: Int, type: Int) = Track().also { tracks.add(it) }
        }
        val reader = f1_2(listOf(h1.o_2(null, "application/cea-608", "en", 1, 1, emptyList()), h1.o_2(null, "application/cea-708", null, 0, 2, emptyList())))
        reader.x(output, H8.e_2())
        assertEquals(listOf("0", "1"), tracks.map { it.format!!.a })
        assertEquals(listOf("application/cea-608", "application/cea-708"), tracks.map { it.format!!.n })
        val payload = byteArrayOf(0, 0, 1, 0xB2.toByte(), 0x47, 0x41, 0x39, 0x34, 3, 0x42, 0xFF.toByte(), 0xFC.toByte(), 0x94.toByte(), 0x20, 0xFC.toByte(), 0x41, 0x42)
        reader.v(77L, k1.o_2(payload))
        for (track in tracks) {
            // Each of the two tracks gets one sample at time 77, holding bytes 11 to 16 of the
            // payload.
            assertEquals(77L, track.samples.single().first)
            assertArrayEquals(payload.copyOfRange(11, 17), track.samples.single().second)
        }
        // With the byte at index 7 changed, the second call adds nothing to the first track.
        payload[7] = 0x35
        reader.v(78L, k1.o_2(payload))
        assertEquals(1, tracks[0].samples.size)
        try {
            // A list holding a non-caption MIME type must be rejected when tracks are created.
            f1_2(listOf(h1.o_2(null, "text/vtt", null, 0, 0, emptyList()))).x(output, H8.e_2())
            throw AssertionError("not a caption format")
        } catch (expected: IllegalArgumentException) {
        }
    }

    @Serializable
    data class Payload(val name: String)

    @Test
    fun serializerCacheMakesOneSerializerPerClass() {
        var made = 0
        /**
         * The factory counts how often it is called, which shows whether a result came from the
         * cache.
         */
        val cache = f1_2({ key: KClass<*> -> made++; serializer(key.java) })
        val first = cache.f(Payload::class)
        assertSame(first, cache.f(Payload::class))
        assertEquals(1, made)
        assertEquals("io.sentry.RoleClassF1Test.Payload", first!!.descriptor.serialName)
        /**
         * A second class misses the cache and calls the factory again.
         */
        cache.f(String::class)
        assertEquals(2, made)
    }
}
