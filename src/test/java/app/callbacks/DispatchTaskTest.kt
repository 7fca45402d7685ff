package app.callbacks

import android.net.Uri
import app.dispatch.RtspSession
import app.dispatch.RtspUtil
import app.events.EventRetryPolicy
import app.work.SerialExecutor
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private val out = ByteArrayOutputStream()
    private val errors = ArrayList<String>()
    private val client = RtspSession(Uri.parse("rtsp://user:pass@cam.local/live"), "agent/1", { m, _ -> errors.add(m) }, out, Executor { it.run() })

    private fun written(): String = out.toString(Charsets.UTF_8.name()).also { out.reset() }

    private fun send(method: String) = client.messageSender.send(RtspUtil.parseMethod(method), client.endpoint, emptyMap())

    @Test
    fun sendingWritesTheRequestAndItsReplyIsMatchedByCSeqOnce() {
        send("OPTIONS")
        assertEquals("OPTIONS rtsp://cam.local/live RTSP/1.0\r\nUser-Agent: agent/1\r\nCSeq: 0\r\n\r\n", written())
        val reply = listOf("RTSP/1.0 200 OK", "cseq: 0", "Public: OPTIONS, DESCRIBE, SETUP, PLAY", "", "")
        client.connection.receive(reply)
        assertEquals(listOf(4, 2, 10, 6), client.messageListener.publicMethods)
        client.connection.receive(reply.map { it.replace("DESCRIBE, ", "") })
        assertEquals(listOf(4, 2, 10, 6), client.messageListener.publicMethods)
        assertTrue(RtspSession.pendingRequests(client).isEmpty())
    }

    @Test
    fun unauthorizedReplyIsRetriedOnceWithCredentialsThenReported() {
        send("DESCRIBE")
        written()
        client.connection.receive(listOf("RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"cam\"", "", ""))
        assertTrue(written().contains("CSeq: 1\r\nAuthorization: Basic dXNlcjpwYXNz\r\n"))
        assertTrue(errors.isEmpty())
        client.connection.receive(listOf("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"cam\"", "", ""))
        assertEquals(listOf("DESCRIBE 401"), errors)
    }

    @Test
    fun aFailedWriteIsReportedToTheSessionWhileTheConnectionIsOpen() {
        val broken = object : OutputStream() { override fun write(b: Int) = throw IOException("broken pipe") }
        val failing = RtspSession(Uri.parse("rtsp://cam.local/live"), "agent/1", { m, _ -> errors.add(m) }, broken, Executor { it.run() })
        failing.messageSender.send(RtspUtil.parseMethod("OPTIONS"), failing.endpoint, emptyMap())
        assertEquals(listOf("java.io.IOException: broken pipe"), errors)
        failing.connection.closed = true
        failing.messageSender.send(RtspUtil.parseMethod("OPTIONS"), failing.endpoint, emptyMap())
        assertEquals(1, errors.size)
    }

    @Test
    fun serverRequestIsAnsweredWith405AndMovesTheCSeqOn() {
        client.connection.receive(listOf("GET_PARAMETER rtsp://cam.local/live RTSP/1.0", "CSeq: 7", "", ""))
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nUser-Agent: agent/1\r\nCSeq: 7\r\n\r\n", written())
        assertEquals(8, client.messageSender.nextCseq)
    }

    @Test
    fun malformedPlayReplyIsReportedAndMissingSetupHeadersFail() {
        send("SETUP")
        client.connection.receive(listOf("RTSP/1.0 200 OK", "CSeq: 0", "Transport: RTP/AVP;unicast", "", ""))
        assertEquals(listOf("Missing mandatory session or transport header"), errors.map { it.substringAfter(": ") })
        send("PLAY")
        client.connection.receive(listOf("RTSP/1.0 200 OK", "CSeq: 1", "Range: npt=1.5-", "RTP-Info: bogus", "", ""))
        val info = client.messageListener.playbackInfo!!
        assertEquals(1500L, (info.a as app.dispatch.TimeRange).startMs)
        assertEquals(emptyList<Any>(), info.b)
    }

    @Test
    fun eventRetryPolicyKeepsRetriedEventsFirstAndGivesUpAfterFive() {
        EventRetryPolicy.pendingEvents().apply { clear(); add("C") }
        EventRetryPolicy.retryCount = 0
        DispatchTask(200, listOf("X"), 6).run()
        DispatchTask(503, listOf("A", "B"), 6).run()
        assertEquals(listOf("A", "B", "C"), EventRetryPolicy.pendingEvents())
        EventRetryPolicy.retryCount = 5
        DispatchTask(429, listOf("D"), 6).run()
        assertEquals(0, EventRetryPolicy.retryCount)
        assertTrue(EventRetryPolicy.pendingEvents().isEmpty())
    }

    @Test
    fun serialExecutorRunsOneCommandAtATimeEvenWhenOneThrows() {
        val queued = ArrayList<Runnable>()
        val serial = SerialExecutor { queued.add(it) }
        val ran = ArrayList<String>()
        serial.execute { ran.add("a"); throw IllegalStateException() }
        serial.execute { ran.add("b") }
        assertEquals(1, queued.size)
        runCatching { queued.removeAt(0).run() }
        assertEquals(1, queued.size)
        queued.removeAt(0).run()
        assertEquals(listOf("a", "b"), ran)
    }
}
