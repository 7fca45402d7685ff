/*
 * Tests that IxsafenResultHandler answers the pending Dart call held by the app's CapturePlugin.
 * Each test launches MainActivity under Robolectric to get its engine and registered plugin, then
 * sends a start call over the plugin's channel the way Dart does. It then drives the handler's
 * completion, exit or error callbacks. The decoded reply envelopes are collected in replies, with
 * kind 0 for success and 1 for error.
 */
package app.ixsafen

import app.di.ComponentHolder
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.upload.Captures
import com.ixsafen.api.client.token.sdk.ApplicantId
import com.tortenix.mx.MainActivity
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class IxsafenResultHandlerTest {
    /** Writes a call and reads the reply envelope as the Dart side does. */
    private object Dart : StandardMessageCodec() {
        fun call(method: String, args: Any?): ByteBuffer =
            ByteBuffer.wrap(ByteArrayOutputStream().also { writeValue(it, method); writeValue(it, args) }.toByteArray())

        fun envelope(reply: ByteBuffer): List<Any?> {
            reply.order(ByteOrder.nativeOrder())
            // Switches to native byte order, as written by the codec, then reads the kind byte
            // first and values until the buffer ends.
            return mutableListOf<Any?>(reply.get().toInt()).also { while (reply.hasRemaining()) it.add(readValue(reply)) }
        }
    }

    private val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine
    private val plugin = engine.plugins.get(CapturePlugin::class.java) as CapturePlugin
    private val handler = IxsafenResultHandler(plugin)
    private val replies = ArrayList<List<Any?>>()

    /**
     * Sends the applicant id, user hash, base URL and workflow run id. The callback appends the
     * decoded envelope, so replies grows only when the plugin answers.
     */
    private fun start() = engine.dartExecutor.send(CapturePlugin.CHANNEL, Dart.call("start", mapOf("applicantId" to "app1", "customerUserHash" to "hash1", "baseUrl" to "http://localhost:1/", "workflowRunId" to "run1"))) {
        replies.add(Dart.envelope(it!!))
    }

    @Test
    fun startBuildsTheGraphAndTheCompletedFlowAnswersTheCaptureMapOnce() {
        start()
        // start has built the dependency graph in ComponentHolder from the call's arguments, as
        // the next check shows.
        val graph = ComponentHolder.instance
        assertEquals("hash1" to ApplicantId("app1"), graph.sdkComponent.provideCustomerUserHash() to graph.sdkComponent.provideApplicantId())
        // A document with an NFC media id, a front side and no back, a video face capture, and a
        // proof of address with only a front side. The null parts are left out of the returned
        // map, and VIDEO is sent as 1.
        handler.userCompleted(Captures(
            Captures.Document(Captures.DocumentType.PASSPORT, "nfc-1", Captures.DocumentSide("f1"), null),
            Captures.Face("face1", Captures.FaceCaptureVariant.VIDEO),
            Captures.Poa("bank_statement", Captures.PoaSide("p1", "front"), null)))
        // An exit after completion adds no second reply, and the pending result is null
        // afterwards, so the call is answered once.
        handler.userExited(ExitCode.USER_LEFT_ACTIVITY)
        assertEquals(listOf(listOf(0, mapOf(
            "document" to mapOf("typeSelected" to "passport", "nfcMediaId" to "nfc-1", "front" to mapOf("id" to "f1")),
            "face" to mapOf("id" to "face1", "variant" to 1),
            "proofOfAddress" to mapOf("type" to "bank_statement", "front" to mapOf("id" to "p1", "type" to "front"))))), replies)
        assertNull(plugin.pendingResult)
    }

    @Test
    fun exitAndErrorAnswerWithTheirCodes() {
        start()
        handler.userExited(ExitCode.USER_CONSENT_DENIED)
        // A new start is needed because the exit has already answered the first call; onError then
        // answers with code error, the exception message and null details.
        start()
        handler.onError(IxsafenException("token expired"))
        // The consent-denied exit answers with code exit and a fixed message.
        assertEquals(listOf(listOf(1, "exit", "User canceled the flow", null), listOf(1, "error", "token expired", null)), replies)
    }
}
