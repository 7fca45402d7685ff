/*
 * Tests that TaggedHolder turns frame events into one formatted log line each, and emits them only
 * when its level is loggable on the FrameTransport logger. The test class hooks a handler onto
 * that JDK logger and sets the logger to FINE, collecting each record as its level name plus
 * message. After every test it detaches the handler so later tests see no stale handler. The
 * expected strings fix the exact format of each frame type.
 */
package app.dispatch2

import bytestring.PathSource
import framelog.FrameDirection.INBOUND
import framelog.FrameDirection.OUTBOUND
import framelog.FrameTransport
import framelog.SettingId
import frames.FrameErrorCode
import framing.FrameSettings
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class FrameLoggerTest {
    /**
     * Filled by the handler and read by the assertions; JUnit makes a new instance per test, so it
     * starts empty each time.
     */
    private val messages = ArrayList<String>()
    private val logger = Logger.getLogger(FrameTransport::class.java.name)
    /**
     * Records the level name and raw message; the also block registers it and sets the logger to
     * FINE at construction, so FINE records pass and FINEST ones are dropped.
     */
    private val handler = object : Handler() {
        override fun publish(record: LogRecord) {
            messages.add(record.level.toString() + " " + record.message)
        }
        override fun flush() {}
        override fun close() {}
    }.also { logger.addHandler(it); logger.level = Level.FINE }

    @After
    fun detach() = logger.removeHandler(handler)

    /**
     * Builds a ByteSink from ints truncated to bytes; for example 0xff becomes the byte -1 and is
     * printed back as ff.
     */
    private fun sink(vararg bytes: Int) = ByteSink().apply { writeAll(PathSource(ByteArray(bytes.size) { bytes[it].toByte() })) }

    @Test
    fun framesAreFormattedAtTheLoggersLevel() {
        val log = TaggedHolder(Level.FINE)
        log.logData(OUTBOUND, 3, sink(1, 2, 0xff), 3, true)
        // 65 bytes of 0xab are logged, but the expected line shows only the first 64 as hex
        // followed by three dots, so the dump stops at 64 bytes.
        log.logData(INBOUND, 5, sink(*IntArray(65) { 0xab }), 65, false)
        // The GO_AWAY debug data is dumped as the hex of its three ASCII bytes, with length=3.
        log.logGoAway(INBOUND, 7, FrameErrorCode.PROTOCOL_ERROR, PathSource("bye".toByteArray()))
        // For PING the long is printed as is after bytes=, and ack is false.
        log.logPing(OUTBOUND, 42L)
        log.logRstStream(INBOUND, 9, FrameErrorCode.CANCEL)
        // MAX_FRAME_SIZE is set first but printed second, so the settings output does not follow
        // insertion order.
        log.logSettings(OUTBOUND, FrameSettings().set(SettingId.MAX_FRAME_SIZE.bit(), 16384).set(SettingId.HEADER_TABLE_SIZE.bit(), 4096))
        log.logWindowUpdate(INBOUND, 0, 65535L)
        assertEquals(
            listOf(
                "FINE OUTBOUND DATA: streamId=3 endStream=true length=3 bytes=0102ff",
                "FINE INBOUND DATA: streamId=5 endStream=false length=65 bytes=" + "ab".repeat(64) + "...",
                "FINE INBOUND GO_AWAY: lastStreamId=7 errorCode=PROTOCOL_ERROR length=3 bytes=627965",
                "FINE OUTBOUND PING: ack=false bytes=42",
                "FINE INBOUND RST_STREAM: streamId=9 errorCode=CANCEL",
                "FINE OUTBOUND SETTINGS: ack=false settings={HEADER_TABLE_SIZE=4096, MAX_FRAME_SIZE=16384}",
                "FINE INBOUND WINDOW_UPDATE: streamId=0 windowSizeIncrement=65535",
            ),
            messages,
        )
    }

    @Test
    fun nothingIsLoggedBelowTheLoggersLevel() {
        // FINEST is below the logger's FINE level, so neither call may produce a record.
        val log = TaggedHolder(Level.FINEST)
        log.logPing(OUTBOUND, 1L)
        log.logData(OUTBOUND, 1, sink(1), 1, false)
        assertEquals(emptyList<String>(), messages)
    }
}
