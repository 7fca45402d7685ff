package app.callbacks

import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.Size
import android.view.Surface
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.m_2
import app.capture.CapturePipeline
import app.capture.CaptureResolver
import app.imagecapture.CaptureNode
import app.imagecapture.CaptureRequestHandler
import app.processing.OutputFormat
import app.reactive.FlowEmitter
import app.trackselection.LanguageTrackInfo
import app.trackselection.TrackParameters
import app.trackselection.VideoTrackInfo
import app.tracks.FormatGroup
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.firestore.core.TransactionRunner
import com.ixsafen.android.sdk.capture.detector.face.FaceDetectorGoogle
import com.ixsafen.android.sdk.capture.ui.camera.FaceDetectionFrame
import emitters.ResultEmitter
import io.flutter.plugin.common.MethodChannel
import io.reactivex.rxjava3.functions.Cancellable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import messaging.MethodResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import review.InAppReviewHandler

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    private val direct = Executor { it.run() }

    @Test
    fun videoTracksAreWithinTheViewportUpToTheSmallestFormatThatFillsIt() {
        val group = FormatGroup(listOf(FormatGroup.Format(1920, 1080), FormatGroup.Format(1280, 720),
            FormatGroup.Format(3840, 2160), FormatGroup.Format(-1, -1)))
        val tracks = CallbackDispatcher(TrackParameters(1920, 1080, false), intArrayOf(5, 2), 7).create(1, group, intArrayOf(4, 4, 3, 0))
            .map { it as VideoTrackInfo }
        assertEquals(listOf(true, true, false, false), tracks.map { it.withinViewport })
        assertEquals(listOf(2, 2, 2, 2), tracks.map { it.selected })
        val portrait = CallbackDispatcher(TrackParameters(1080, 1920, true), intArrayOf(0), 7).create(0, group, IntArray(4))
        assertEquals(listOf(true, true, false, false), portrait.map { (it as VideoTrackInfo).withinViewport })
        val unlimited = CallbackDispatcher(TrackParameters(Int.MAX_VALUE, 1080, false), intArrayOf(0), 7).create(0, group, IntArray(4))
        assertTrue(unlimited.all { (it as VideoTrackInfo).withinViewport })
    }

    @Test
    fun languageTracksCarryThePreferredLanguage() {
        val group = FormatGroup(listOf(FormatGroup.Format(-1, -1, "de"), FormatGroup.Format(-1, -1, "en")))
        val tracks = CallbackDispatcher(TrackParameters(1, 1, false), "en", 3).create(0, group, intArrayOf(4, 4))
        assertEquals(listOf(false, true), tracks.map { (it as LanguageTrackInfo).matchesLanguage })
    }

    @Test
    fun cameraRuntimeInitialisesAndTheProviderFutureGetsIt() {
        val runtime = CameraRuntime(direct)
        val provided = m_2()
        CallbackDispatcher(ProcessCameraProvider(), runtime).attachCompleter(provided.completer)
        val init = m_2()
        assertEquals("CameraX initInternal", CallbackDispatcher(runtime, RuntimeEnvironment.getApplication(), 0).attachCompleter(init.completer))
        assertEquals(null, init.get())
        assertSame(runtime, provided.get())
        val again = m_2()
        CallbackDispatcher(runtime, RuntimeEnvironment.getApplication(), 0).attachCompleter(again.completer)
        assertTrue(runCatching { again.get() }.exceptionOrNull() is ExecutionException)
    }

    @Test
    fun surfaceCallbacksCompleteOnceTheSurfaceIsReleased() {
        val request = SurfaceRequestHandle(Size(640, 480)) { true }
        val surface = Surface(SurfaceTexture(0))
        val provided = m_2()
        CallbackDispatcher(androidx.camera.view.TextureViewImplementation(request), surface, 17).attachCompleter(provided.completer)
        assertTrue(!provided.isDone)
        request.releaseSurface()
        assertSame(surface, provided.get())
        val stored = AtomicReference<Any?>()
        val recreated = m_2()
        CallbackDispatcher(request, stored, 2).attachCompleter(recreated.completer)
        assertSame(recreated.completer, stored.get())
    }

    @Test
    fun streamUpdateCompletesOnTheFirstUpdateAndCancellingRemovesTheListener() {
        val builder = androidx.camera.core.impl.E0_2()
        val update = m_2()
        CallbackDispatcher(null, builder, 13).attachCompleter(update.completer)
        assertEquals(update.completer.hashCode(), builder.captureConfigBuilder.mutableTagBundle.tagMap["androidx.camera.video.VideoCapture.streamUpdate"])
        (builder.captureConfigBuilder.cameraCaptureCallbacks.single() as app.video.StreamUpdateListener).onSurfaceUpdated()
        assertEquals(null, update.get())
        val cancelled = androidx.camera.core.impl.E0_2()
        val waiting = m_2()
        CallbackDispatcher(null, cancelled, 13).attachCompleter(waiting.completer)
        waiting.cancel(true)
        assertTrue(cancelled.captureConfigBuilder.cameraCaptureCallbacks.isEmpty())
    }

    @Test
    fun yuvIsUsedOnlyWhenSupportedAndAskedForAndReconfiguresOnce() {
        val controller = CapturePipeline.Controller(true, Any(), "config")
        val pipeline = CapturePipeline(controller)
        CallbackDispatcher(pipeline, SurfaceRequestHandle(Size(1, 1)) { false }, 0).onSurfaceUpdate(SurfaceUpdate(true))
        assertEquals(OutputFormat.DEFAULT, controller.format)
        val supported = CallbackDispatcher(pipeline, SurfaceRequestHandle(Size(1, 1)) { true }, 0)
        supported.onSurfaceUpdate(SurfaceUpdate(true))
        supported.onSurfaceUpdate(SurfaceUpdate(true))
        assertEquals(OutputFormat.YUV, controller.format)
        assertEquals(1, controller.reconfigurations)
    }

    @Test
    fun takePictureUsesTheConfigOptionsOrFailsWithoutAPipeline() {
        val options = androidx.camera.core.impl.MutableOptionsBundle.create().apply { put(androidx.camera.core.impl.CaptureConfig.OPTION_JPEG_QUALITY, 90) }
        val config = androidx.camera.core.impl.CaptureConfig(emptyList<Any>(), options, 2, false, emptyList<Any>(), false,
            androidx.camera.core.impl.TagBundle.b, null)
        val node = CaptureNode(CaptureNode.PipelineHolder(CapturePipeline(CapturePipeline.Controller(true, null, null))))
        val handler = CaptureRequestHandler(DelegateHolder(node, 0))
        val request = CallbackDispatcher(handler, arrayListOf(config), 0).apply(null).get() as CaptureResolver.Request
        assertEquals(listOf(90, 0), listOf(request.quality, request.rotation))
        node.pipelineHolder = null
        val failed = CallbackDispatcher(handler, arrayListOf(config), 0).apply(null)
        assertEquals("Failed to take picture: pipeline is not ready.", runCatching { failed.get() }.exceptionOrNull()!!.cause!!.message)
    }

    @Test
    fun transactionCommitsAfterTheUpdateAndCompletesTheRunnersTask() {
        val runner = TransactionRunner()
        val transaction = Transaction()
        CallbackDispatcher(runner, transaction, 0).onComplete(TaskCompletionSource<Any?>().also { it.setResult("v") }.task)
        assertTrue(transaction.committed)
        assertEquals("v", runner.taskSource.task.result)
        val failedRunner = TransactionRunner()
        val failed = TaskCompletionSource<Any?>().also { it.setException(IllegalStateException("abort")) }
        CallbackDispatcher(failedRunner, Transaction(), 0).onComplete(failed.task)
        assertEquals("abort", failedRunner.taskSource.task.exception!!.message)
    }

    @Test
    fun reviewRequestAnswersABooleanAndKeepsTheToken() {
        val answers = ArrayList<Any?>()
        val result = object : MethodResult, MethodChannel.Result {
            override fun success(result: Any?) { answers.add(result) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers.add(errorCode) }
            override fun notImplemented() {}
        }
        val handler = InAppReviewHandler(null)
        val info = ReviewInfo()
        CallbackDispatcher(handler, result, 14).onComplete(TaskCompletionSource<Any?>().also { it.setResult(info) }.task)
        CallbackDispatcher(handler, result, 14).onComplete(TaskCompletionSource<Any?>().also { it.setException(Exception()) }.task)
        assertEquals(listOf(true, false), answers)
        assertSame(info, handler.reviewInfo)
    }

    @Test
    fun flowIsEmittedAndDetectionsGoToTheirEmitters() {
        val seen = ArrayList<Any?>()
        val emitter = object : FlowEmitter {
            override fun onNext(value: Any?) { seen.add(value) }
            override fun onError(error: Throwable) { seen.add(error) }
            override fun onComplete() { seen.add("done") }
            override fun setCancellable(cancellable: Cancellable) { seen.add("cancellable") }
        }
        CallbackDispatcher(Dispatchers.Unconfined, flowOf(1, 2), 0).subscribe(emitter)
        assertEquals(listOf(1, 2, "done", "cancellable"), seen)
        val results = ArrayList<Any?>()
        val detections = object : ResultEmitter {
            override fun onSuccess(value: Any?) { results.add(value) }
            override fun onError(error: Throwable) { results.add(error.message) }
        }
        val face = Rect(1, 2, 3, 4)
        CallbackDispatcher(FaceDetectionFrame(listOf(face)), FaceDetectorGoogle(), 0).subscribeResult(detections)
        CallbackDispatcher(FaceDetectionFrame(emptyList()), FaceDetectorGoogle(), 0).subscribeResult(detections)
        assertEquals(listOf(face, "0 faces in the frame"), results)
    }
}
