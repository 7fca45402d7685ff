/*
 * Runs DispatchTask against several targets, where the kind number and the target type decide what
 * run does. Kind 9 hands a surface request to a VideoRecorder, kind 15 stops an EncoderCore, and
 * kind 1 reports an encoder error to a listener. Kinds 1 and 2 forward a web request through the
 * two WebViewClient adapters to a Dart message channel. Direct executors and inline replies keep
 * every step synchronous, so the assertions can follow run at once. The last test drives the
 * billing bridges and PurchaseAutoLogger instead.
 */
package app.dispatch

import android.media.MediaCodec
import android.net.Uri
import android.util.Size
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.camera.core.impl.StreamSpec
import androidx.lifecycle.MutableLiveData
import billing.BillingClientBridge
import billing.BillingClientParamsBridge
import billing.BillingClientVersion
import billing.ProductType
import billing.PurchaseAutoLogger
import com.android.billingclient.api.BillingClient
import core.VideoSurfaceRequest
import encoding.EncoderCore
import encoding.EncoderError
import encoding.EncoderListener
import encoding.EncoderState
import encoding.SurfaceInput
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaCodec
import recording.EncoderSessionState
import recording.RecordingSpec
import recording.VideoRecorder
import webview.CompatWebViewClientAdapter
import webview.WebViewClientAdapter
import webview.WebViewClientApi
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    /**
     * Runs each task on the calling thread, so the recorder finishes its work inside run.
     */
    private val direct = Executor { it.run() }

    private fun encoder(input: Any?): EncoderCore {
        // Registers a 64x64 video/avc encoder so createEncoderByType succeeds under Robolectric;
        // the input decides whether the core gets a surface input.
        ShadowMediaCodec.addEncoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { _, _ -> })
        return EncoderCore("VideoEncoder", MediaCodec.createEncoderByType("video/avc"), input, null)
    }

    @Test
    fun surfaceRequestReplacesTheUnservicedOneAndConfiguresAnEncoderSession() {
        val made = ArrayList<EncoderCore>()
        // The factory records every encoder it makes, so the test can check that exactly one was
        // built.
        val recorder = VideoRecorder({ _, _ -> encoder(SurfaceInput(null)).also { made.add(it) } }, direct, direct,
            MutableLiveData<RecordingSpec>().apply { value = RecordingSpec("video/avc", 1_000_000, 30) }, null)
        val old = VideoSurfaceRequest()
        // An unserviced request already waiting must be declined when the new one arrives.
        recorder.latestSurfaceRequest = old
        val request = VideoSurfaceRequest()
        DispatchTask(recorder, 9, request, StreamSpec(Size(640, 480))).run()

        assertTrue(old.declined)
        assertSame(request, recorder.encoderSession.surfaceRequest)
        assertEquals(EncoderSessionState.READY, recorder.encoderSession.state)
        assertSame(made.single(), recorder.videoEncoder)
        assertTrue(recorder.encoderSession.readyFuture!!.isDone)
        // A request the ready session already holds is only logged.
        val session = recorder.encoderSession
        request.surface = null
        // The same request comes again with its surface cleared, and the existing session is kept.
        recorder.onSurfaceRequested(request, null, true)
        assertSame(session, recorder.encoderSession)
    }

    @Test
    fun stopFlushesASurfaceInputThenRestartsPausedOrReleases() {
        val encoder = encoder(SurfaceInput(null))
        encoder.state = EncoderState.PENDING_START_PAUSED
        // Stopping an encoder that was pending a paused start leaves it PAUSED without setting
        // flushedOnStop.
        DispatchTask(encoder, 15, ArrayList<Any>(), Runnable {}).run()
        assertFalse(encoder.flushedOnStop)
        assertEquals(EncoderState.PAUSED, encoder.state)

        val failed = encoder(Any())
        failed.state = EncoderState.ERROR
        // The runnable runs during stop and moves the failed encoder to PENDING_RELEASE, which
        // then ends in RELEASED.
        DispatchTask(failed, 15, ArrayList<Any>(), Runnable { failed.state = EncoderState.PENDING_RELEASE }).run()
        assertEquals(EncoderState.RELEASED, failed.state)
    }

    @Test
    fun encoderErrorKeepsItsCode() {
        var error: EncoderError? = null
        val listener = object : EncoderListener {
            override fun onEncodeStart() {}
            override fun onEncodeStop() {}
            override fun onEncodeError(e: EncoderError) { error = e }
        }
        val cause = IllegalStateException("codec")
        // The code, message and cause passed to the task arrive unchanged in the EncoderError.
        DispatchTask(listener, 1, "Encoder error", cause).run()
        assertEquals(1, error!!.code)
        assertEquals("Encoder error", error!!.message)
        assertSame(cause, error!!.cause)
    }

    @Test
    fun requestLoadingIsSentToDart() {
        val messenger = DartExecutor()
        val got = ArrayList<Any?>()
        // Registered under the API's channel prefix; the handler records each message and replies
        // with an empty list so the call completes.
        BasicMessageChannel<Any?>(messenger, WebViewClientApi.PREFIX + "requestLoading", StandardMessageCodec(), null)
            .setMessageHandler { message, reply -> got.add(message); reply.reply(listOf<Any?>()) }
        val api = WebViewClientApi(messenger)
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://example.org/a")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf("Accept" to "*/*")
        }
        val webView = WebView(RuntimeEnvironment.getApplication())
        DispatchTask(WebViewClientAdapter(api), 1, webView, request).run()
        DispatchTask(CompatWebViewClientAdapter(api), 2, webView, request).run()
        assertEquals(2, got.size)
        val message = got[0] as List<*>
        // Past its first two entries, the message carries the URL, the method, the main-frame flag
        // true, a false flag and the headers.
        assertEquals(listOf("https://example.org/a", "GET", true, false, mapOf("Accept" to "*/*")), message.drop(2))
    }

    @Test
    fun billingLoggingSeesAnUnpaidStore() {
        // Clearing first limits the log count to this test.
        ShadowLog.clear()
        val context = RuntimeEnvironment.getApplication()
        for (bridge in listOf(BillingClientBridge(BillingClient()), BillingClientParamsBridge(BillingClient()))) {
            var done = 0
            // The purchase query calls back exactly once, with no in-app purchases.
            bridge.queryPurchases(ProductType.INAPP, Runnable { done++ })
            assertEquals(1, done)
            assertEquals(emptyList<String>(), bridge.purchases[ProductType.INAPP.typeName()])
            // Starting the logger fills in an empty subscriptions list for the bridge.
            PurchaseAutoLogger.start(context, BillingClientVersion.V5_V7, bridge)
            assertEquals(emptyList<String>(), bridge.purchases[ProductType.SUBS.typeName()])
        }
        assertTrue(ShadowLog.getLogsForTag("PurchaseAutoLogger").all { it.msg.endsWith(": 0 subscriptions") })
        // One log line per bridge, each reporting zero subscriptions.
        assertEquals(2, ShadowLog.getLogsForTag("PurchaseAutoLogger").size)
    }
}
