/*
 * Routes callbacks from camera, media, task and detection libraries to small behaviours chosen by
 * the integer kind, with the two stored values cast to whatever each behaviour expects. One
 * instance serves one purpose: the caller picks the kind and the pair of values, then hands the
 * instance to a library as one of the listener interfaces it implements. Interfaces with a single
 * behaviour ignore the kind. Methods that branch on kind fall through to their else branch for any
 * value not listed. A mismatched kind and value pair fails with a ClassCastException the first
 * time the callback fires, not when the instance is built.
 */
package app.callbacks

import android.content.Context
import android.graphics.Point
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import androidx.camera.core.impl.E0_2
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.viewfinder.ViewfinderSurfaceRequest
import app.appevents.AppEventsTask
import app.appevents.AppEventsTracker
import app.capture.CapturePipeline
import app.capture.CaptureResolver
import messaging.MethodResult
import app.concurrent.FutureFactory
import app.coroutines.ContextBuilder
import app.coroutines.Coroutine
import app.coroutines.DispatcherPool
import app.coroutines.LazyCoroutine
import app.coroutines.RootScope
import kotlinx.coroutines.CoroutineStart
import app.crashshield.CrashShield
import emitters.ResultEmitter
import app.diagnostics.ViewfinderLogger
import app.dispatch.DispatchTask
import app.files.FileListener
import futures.AsyncTransform
import futures.ImmediateFuture
import app.futures.FutureChain
import futures.FutureUtils
import app.imagecapture.CaptureNode
import app.imagecapture.CaptureRequestHandler
import app.load.LoadData
import app.logging.CameraLogger
import app.processing.OutputFormat
import app.processing.StateChecks
import app.reactive.FlowEmitter
import review.InAppReviewHandler
import app.rx.DetectionSource
import app.rx.EmitterSource
import app.rxbridge.FlowCollectBlock
import app.rxbridge.JobCancellable
import app.sdk.SdkFlags
import app.sdk.SdkRuntime
import app.settings.AppSettings
import app.source.MediaSourceListener
import app.source.SourceEventDispatcher
import app.startup.InitStep
import executors.ExecutorProvider
import app.support.FileSource
import app.support.PendingFileRequest
import app.sync.Signal
import app.trackselection.LanguageTrackInfo
import app.trackselection.TrackInfoFactory
import app.trackselection.TrackParameters
import app.trackselection.VideoTrackInfo
import app.tracks.FormatGroup
import app.util.MathUtil
import functions.ValueConsumer
import app.video.StreamUpdateListener
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.ixsafen.android.sdk.capture.detector.barcode.BarcodeDetectorGoogle
import com.ixsafen.android.sdk.capture.detector.face.FaceDetectorGoogle
import com.ixsafen.android.sdk.capture.detector.face.FaceOnDocumentDetectorGoogle
import com.ixsafen.android.sdk.capture.ui.camera.FaceDetectionFrame
import io.reactivex.rxjava3.core.SingleEmitter
import io.sentry.f1_2
import kotlinx.coroutines.flow.Flow
import java.io.File
import java.util.Date
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Shared callback holder: [kind] selects which behaviour each interface method runs,
 * using the two captured values [first] and [second].
 */
class CallbackDispatcher(
    val first: Any?,
    val second: Any?,
    val kind: Int
) : androidx.concurrent.futures.k_2,
    androidx.camera.core.impl.i0_2,
    ValueConsumer,
    TrackInfoFactory,
    SurfaceUpdateListener,
    FileListener,
    AsyncTransform,
    OnCompleteListener<Any?>,
    EmitterSource,
    SynchronizationGuard.CriticalSection<Any?>,
    Continuation<Any?, Any?>,
    OnFailureListener,
    DetectionSource {

    /**
     * Stores the runtime as first and the provider as second under kind 12. This is the order the
     * kind 12 branch of attachCompleter casts them in.
     */
    constructor(provider: ProcessCameraProvider, cameraRuntime: CameraRuntime) : this(cameraRuntime, provider, 12)

    /**
     * Chooses YUV output only when the request handle reports YUV support and the update asks for
     * it; otherwise it keeps DEFAULT. The controller must already have its input and output set,
     * or the state checks fail.
     */
    override fun onSurfaceUpdate(update: SurfaceUpdate) {
        val pipeline = first as CapturePipeline
        var format = OutputFormat.DEFAULT
        if ((second as SurfaceRequestHandle).yuvSupport.isSupported() && update.yuvRequested) {
            format = OutputFormat.YUV
        }
        val controller = pipeline.controller
        StateChecks.verify(controller.input, true)
        StateChecks.verifyPresent(controller.output)
        // Reconfigures only when the format actually changes, so repeated identical updates do not
        // rebuild the controller.
        if (controller.format != format) {
            controller.format = format
            controller.reconfigure(controller.config)
        }
    }

    /**
     * Passes the dispatcher's window index and period id with the stored load data, so each
     * listener the dispatcher iterates over gets the same event.
     */
    override fun accept(value: Any?) {
        val listener = value as MediaSourceListener
        val dispatcher = first as SourceEventDispatcher
        listener.onLoadData(dispatcher.windowIndex, dispatcher.periodId, second as LoadData)
    }

    /**
     * Reads JPEG quality and rotation from the first capture config only, so the list must not be
     * empty. The input argument is ignored.
     */
    override fun apply(input: Any?): ListenableFuture<*> {
        val handler = first as CaptureRequestHandler
        val configs = second as ArrayList<*>
        val qualityOptions = (configs[0] as androidx.camera.core.impl.CaptureConfig).implementationOptions
        val qualityOption = androidx.camera.core.impl.CaptureConfig.OPTION_JPEG_QUALITY
        var jpegQuality: Any? = 100
        try {
            // retrieveOption throws IllegalArgumentException when the option is absent, so an
            // unset quality stays at 100.
            jpegQuality = qualityOptions.retrieveOption(qualityOption)
        } catch (e: IllegalArgumentException) {
            // keeps the default value
        }
        val jpegQualityValue: Int = Objects.requireNonNull(jpegQuality as Int)
        val rotationOptions = (configs[0] as androidx.camera.core.impl.CaptureConfig).implementationOptions
        val rotationOption = androidx.camera.core.impl.CaptureConfig.OPTION_ROTATION
        var rotationDegrees: Any? = 0
        try {
            // An absent rotation option likewise leaves rotation at 0 degrees.
            rotationDegrees = rotationOptions.retrieveOption(rotationOption)
        } catch (e: IllegalArgumentException) {
            // keeps the default value
        }
        val rotationDegreesValue: Int = Objects.requireNonNull(rotationDegrees as Int)
        val pipelineHolder = ((handler.owner as DelegateHolder).target as CaptureNode).pipelineHolder
        val future: ListenableFuture<*>
        // When the capture node has no pipeline holder yet, the caller gets an ImmediateFuture
        // built from the error instead of a thrown exception.
        if (pipelineHolder != null) {
            val pipeline = pipelineHolder.pipeline as CapturePipeline
            future = FutureUtils.wrap(
                FutureFactory.create(CaptureResolver(pipeline, jpegQualityValue, rotationDegreesValue))
            )
        } else {
            val error = Exception("Failed to take picture: pipeline is not ready.")
            future = ImmediateFuture(error, 1)
        }
        return future
    }

    // Collects the flow on a coroutine and cancels that coroutine when the emitter is disposed.
    override fun subscribe(emitter: FlowEmitter) {
        val scope = RootScope.INSTANCE
        val dispatcher = DispatcherPool.defaultDispatcher
        // Runs on the default dispatcher, combined with the caller's context held in first.
        val context = dispatcher.plus(first as CoroutineContext)
        // With ATOMIC start, the non-lazy branch below is taken, and the coroutine cannot be
        // cancelled before it begins running the collect block.
        val startMode = CoroutineStart.ATOMIC
        val block = FlowCollectBlock(second as Flow<*>, emitter, null)
        val coroutineContext = ContextBuilder.newContext(scope, context)
        val coroutine: Coroutine = if (startMode == CoroutineStart.LAZY) {
            LazyCoroutine(coroutineContext, block)
        } else {
            Coroutine(coroutineContext, true)
        }
        coroutine.start(startMode, coroutine, block)
        // Disposing the emitter cancels the coroutine through JobCancellable, which stops
        // collection of the flow.
        emitter.setCancellable(JobCancellable(coroutine))
    }

    /**
     * Hands the frame, detector and emitter to the detector's static detect call. That call emits
     * the result or the error.
     */
    override fun subscribeResult(emitter: ResultEmitter) {
        FaceDetectorGoogle.detect(first as FaceDetectionFrame, second as FaceDetectorGoogle, emitter)
    }

    override fun onFileReady(file: File) {
        val request = first as PendingFileRequest
        // Source and file are stored before onReady runs, so the callback can read both. With no
        // callback set, the request just keeps them.
        request.source = second as FileSource
        request.file = file
        val onReady = request.onReady
        if (onReady != null) {
            onReady.run()
        }
    }

    /**
     * Writes the value into the shared reference before releasing the signal, so a thread woken by
     * the release reads the new value.
     */
    fun updateValue(value: String?) {
        (first as Ref.ObjectRef<String?>).element = value
        (second as Signal).release()
    }

    /**
     * Kind 19 records failed events from an iterable. Every other kind records dropped counts from
     * a map.
     */
    override fun execute(): Any? {
        return when (this.kind) {
            19 -> Uploader.recordFailedEvents(first as Uploader, second as Iterable<*>)

            else -> Uploader.recordDroppedCounts(first as Uploader, second as HashMap<*, *>)
        }
    }

    /**
     * Both branches ignore the argument and forward the reader held in first to the listener held
     * in second. Kind 1 expects that reader to be an ObservedImageReader.
     */
    override fun onImageAvailable(value: androidx.camera.core.impl.j0_2) {
        when (this.kind) {
            1 -> {
                val reader = first as ObservedImageReader
                (second as androidx.camera.core.impl.i0_2).onImageAvailable(reader)
            }

            else -> {
                val reader = first as f1_2
                (second as androidx.camera.core.impl.i0_2).onImageAvailable(reader)
            }
        }
    }

    override fun create(groupIndex: Int, group: FormatGroup, support: IntArray): ImmutableList<*> {
        return when (this.kind) {
            7 -> {
                // Index of the selected track for this group, taken from the per-group selection
                // array.
                val selected = (second as IntArray)[groupIndex]
                val parameters = first as TrackParameters
                val maxWidth = parameters.viewportWidth
                // Smallest pixel count among formats that still fill the viewport (within 2%).
                var maxVideoPixels = Int.MAX_VALUE
                // The search runs only when both viewport sides are bounded. Otherwise
                // maxVideoPixels stays at Int.MAX_VALUE and every format counts as within the
                // viewport.
                if (maxWidth != Int.MAX_VALUE) {
                    val maxHeight = parameters.viewportHeight
                    if (maxHeight != Int.MAX_VALUE) {
                        for (i in 0 until group.length) {
                            val format = group.formats[i]
                            val width = format.width
                            if (width > 0) {
                                val height = format.height
                                if (height > 0) {
                                    val viewportWidth: Int
                                    val viewportHeight: Int
                                    // Swaps the viewport sides when orientation may change and the
                                    // format's orientation differs from the viewport's. For
                                    // example, a 1080x1920 viewport is treated as 1920x1080 for a
                                    // 1920x1080 format.
                                    if (parameters.viewportOrientationMayChange &&
                                        (width > height) != (maxWidth > maxHeight)
                                    ) {
                                        viewportWidth = maxHeight
                                        viewportHeight = maxWidth
                                    } else {
                                        viewportWidth = maxWidth
                                        viewportHeight = maxHeight
                                    }
                                    val scaledWidth = width * viewportHeight
                                    val scaledHeight = height * viewportWidth
                                    // Fits the format's aspect ratio into the viewport, rounding
                                    // the other side up. For example, a 1920x1080 format in a
                                    // 1920x1080 viewport gives equal products of 2073600, so the
                                    // fitted size is 1920 by ceilDivide(2073600, 1920) = 1080.
                                    val maxSize = if (scaledWidth >= scaledHeight) {
                                        Point(viewportWidth, MathUtil.ceilDivide(scaledHeight, width))
                                    } else {
                                        Point(MathUtil.ceilDivide(scaledWidth, height), viewportHeight)
                                    }
                                    val formatWidth = format.width
                                    val pixels = formatWidth * height
                                    // A format qualifies if each side reaches at least 98 percent
                                    // of the fitted size, truncated. With a fitted size of
                                    // 1920x1080 the limits are 1881 and 1058: 1920x1080 qualifies,
                                    // while 1280x720 does not.
                                    if (formatWidth >= (maxSize.x * 0.98f).toInt() &&
                                        height >= (maxSize.y * 0.98f).toInt() &&
                                        pixels < maxVideoPixels
                                    ) {
                                        maxVideoPixels = pixels
                                    }
                                }
                            }
                        }
                    }
                }
                val builder = ImmutableList.builder<Any>()
                for (i in 0 until group.length) {
                    val pixelCount = group.formats[i].pixelCount()
                    // In the example above, maxVideoPixels becomes 2073600. A 1280x720 format
                    // (921600 pixels) is then within the viewport and 3840x2160 is not. A pixel
                    // count of -1 counts as outside unless no bound was found.
                    val withinViewport = maxVideoPixels == Int.MAX_VALUE ||
                        pixelCount != -1 && pixelCount <= maxVideoPixels
                    builder.add(VideoTrackInfo(groupIndex, group, i, parameters, support[i], selected, withinViewport))
                }
                builder.build()
            }

            else -> {
                // Any kind other than 7 builds language track infos, passing the string held in
                // second to every track in the group.
                val builder = ImmutableList.builder<Any>()
                for (i in 0 until group.length) {
                    builder.add(
                        LanguageTrackInfo(
                            groupIndex,
                            group,
                            i,
                            first as TrackParameters,
                            support[i],
                            second as String
                        )
                    )
                }
                builder.build()
            }
        }
    }

    /**
     * Starts app events at most once. It needs the settings in first to be non-null and enabled,
     * and the SDK feature flag to be on.
     */
    fun initAppEvents() {
        // The app id is cast before the CrashShield check, so a wrong type fails even when the
        // tracker is blocked.
        val appId = second as String
        if (!CrashShield.isBlocked(AppEventsTracker::class.java)) {
            try {
                val settings = first as AppSettings?
                val enabled = settings != null && settings.enabled
                val flagEnabled: Boolean
                if (!CrashShield.isBlocked(SdkFlags::class.java)) {
                    // Any error while loading the flags is reported to CrashShield and treated as
                    // disabled.
                    flagEnabled = try {
                        SdkFlags.INSTANCE.load()
                        SdkFlags.featureFlag.isEnabled()
                    } catch (e: Throwable) {
                        CrashShield.handle(SdkFlags::class.java, e)
                        false
                    }
                } else {
                    flagEnabled = false
                }
                if (enabled && flagEnabled) {
                    val tracker = AppEventsTracker.INSTANCE
                    if (CrashShield.isBlocked(tracker)) {
                        return
                    }
                    try {
                        if (AppEventsTracker.initialized) {
                            return
                        }
                        // The flag is set before the task is submitted, so a second call returns
                        // early even while the first task is still queued.
                        AppEventsTracker.initialized = true
                        SdkRuntime.executor().execute(AppEventsTask(appId, 0))
                    } catch (e: Throwable) {
                        CrashShield.handle(tracker, e)
                    }
                }
            } catch (e: Throwable) {
                // Errors anywhere in the outer block are handed to CrashShield and not rethrown.
                CrashShield.handle(AppEventsTracker::class.java, e)
            }
        }
    }

    /**
     * Each branch wires the completer into its operation and returns a descriptive label for it.
     */
    override fun attachCompleter(completer: androidx.concurrent.futures.j_2): Any {
        return when (this.kind) {
            0 -> {
                val cameraRuntime = first as CameraRuntime
                // The timestamp is taken before the task is queued, so the init task gets the
                // moment initialization was requested.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val context = second as Context
                val executor = cameraRuntime.executor
                executor.execute(CameraInitTask(cameraRuntime, context, executor, 1, completer, elapsedRealtime))
                "CameraX initInternal"
            }

            2 -> {
                val request = first as SurfaceRequestHandle
                (second as AtomicReference<Any?>).set(completer)
                "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
            }

            12 -> {
                val provider = second as ProcessCameraProvider
                val cameraRuntime = first as CameraRuntime
                // Holding the provider lock while chaining keeps the shutdown future from being
                // swapped during setup. Camera init starts only after that shutdown future
                // finishes, and the result is reported to the completer on the camera executor.
                synchronized(provider.lock) {
                    val chain = FutureChain.from(provider.cameraXShutdownFuture)
                    val initStep = InitStep(cameraRuntime, 11)
                    val transform = DelegateHolder(initStep, 16)
                    val executor = ExecutorProvider.cameraExecutor()
                    val future = FutureUtils.transformAsync(chain, transform, executor)
                    FutureUtils.addCallback(
                        future,
                        io.sentry.internal.debugmeta.c_2(completer, cameraRuntime, 8),
                        ExecutorProvider.cameraExecutor()
                    )
                }
                "ProcessCameraProvider-initializeCameraX"
            }

            13 -> {
                // The completer's hash code serves as the stream id tag, so the capture callback
                // can match frames to this request. The label shows the same hash in hex, for
                // example 255 becomes [0xff].
                val streamId = completer.hashCode()
                val sessionConfigBuilder = second as E0_2
                sessionConfigBuilder.captureConfigBuilder.mutableTagBundle.tagMap
                    .put("androidx.camera.video.VideoCapture.streamUpdate", streamId)
                // The shared flag lets the cancellation task and the capture listener agree on
                // whether the request was cancelled. On cancellation, the task runs on the camera
                // executor.
                val cancelled = AtomicBoolean(false)
                val listener = StreamUpdateListener(cancelled, completer, sessionConfigBuilder)
                completer.addCancellationListener(
                    DispatchTask(cancelled, 11, sessionConfigBuilder, listener),
                    ExecutorProvider.cameraExecutor()
                )
                sessionConfigBuilder.captureConfigBuilder.addCameraCaptureCallback(listener)
                String.format(
                    "%s[0x%x]",
                    "androidx.camera.video.VideoCapture.streamUpdate",
                    completer.hashCode()
                )
            }

            17 -> {
                // Gives the surface to the preview's current surface request. The listener built
                // around the completer runs on the camera executor.
                val textureView = first as androidx.camera.view.TextureViewImplementation
                CameraLogger.debug("TextureViewImpl", "Surface set on Preview.")
                val request: SurfaceRequestHandle = textureView.surfaceRequest
                val executor = ExecutorProvider.cameraExecutor()
                val listener = androidx.camera.view.w_2(completer, 1)
                val surface = second as Surface
                request.provideSurface(surface, executor, listener)
                "provideSurface[request=" + textureView.surfaceRequest + " surface=" + surface + "]"
            }

            else -> {
                // Same steps for the viewfinder's texture view, using the viewfinder executor.
                val viewfinder = first as androidx.camera.viewfinder.TextureViewImplementation
                ViewfinderLogger.debug("TextureViewImpl", "Surface set on viewfinder.")
                val request: ViewfinderSurfaceRequest = viewfinder.surfaceRequest
                val executor = ExecutorProvider.viewfinderExecutor()
                val listener = androidx.camera.viewfinder.p_2(completer)
                val surface = second as Surface
                request.provideSurface(surface, executor, listener)
                "provideSurface[request=" + viewfinder.surfaceRequest + " surface=" + surface + "]"
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            // Stores the review info only on success, and reports true or false through the method
            // result. A failed task never reaches the result as an error.
            14 -> {
                val handler = first as InAppReviewHandler
                val successful = task.isSuccessful
                val result = second as MethodResult
                if (successful) {
                    Log.i("InAppReviewPlugin", "onComplete: Successfully requested review flow")
                    handler.reviewInfo = task.result as ReviewInfo?
                    result.success(true)
                } else {
                    Log.w("InAppReviewPlugin", "onComplete: Unsuccessfully requested review flow")
                    result.success(false)
                }
            }

            // Kind 21 completes once the commit task finishes. Other unlisted kinds commit after
            // the update task.
            21 -> TransactionRunner.completeAfterCommit(first as TransactionRunner, second as Task<*>, task)

            else -> TransactionRunner.commitAfterUpdate(first as TransactionRunner, second as Transaction, task)
        }
    }

    override fun onFailure(e: Exception) {
        when (this.kind) {
            // Kinds 26 and 27 report the failure to the barcode or face detector with its single
            // emitter. Any other kind goes to the face-on-document detector.
            26 -> BarcodeDetectorGoogle.onDetectionFailed(first as BarcodeDetectorGoogle, second as SingleEmitter<*>, e)

            27 -> FaceDetectorGoogle.onDetectionFailed(first as FaceDetectorGoogle, second as SingleEmitter<*>, e)

            else -> FaceOnDocumentDetectorGoogle.onDetectionFailed(
                first as FaceOnDocumentDetectorGoogle,
                second as SingleEmitter<*>,
                e
            )
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return when (this.kind) {
            // Kind 23 records the fetch with the stored date, and kind 24 fetches when the cache
            // has expired, using the stored map. Any other kind treats the task as a realtime
            // connection result.
            23 -> ConfigFetchHandler.recordFetch(first as ConfigFetchHandler, second as Date, task)

            24 -> ConfigFetchHandler.fetchIfCacheExpired(first as ConfigFetchHandler, second as HashMap<*, *>, task)

            else -> ConfigRealtimeHttpClient.onConnection(first as ConfigRealtimeHttpClient, second as Task<*>, task)
        }
    }
}
