/*
 * Routes callbacks from many libraries through one class. Each instance keeps three untyped slots
 * and a kind number, all fixed at construction, and every interface method casts the slots to the
 * types its callback expects, then forwards them with the incoming value to a handler. For
 * onResult, attachCompleter, onComplete and then, kind picks between two or three branches; the
 * other methods ignore it. The dispatcher holds no mutable state of its own, but apply reads and
 * changes the capture session's state under that session's lock. Callers must fill the slots in
 * the order the chosen method casts them, or the first call fails with a ClassCastException.
 */
package callbacks

import actions.FutureAction
import android.app.Activity
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.util.ArrayMap
import android.util.Log
import android.view.Surface
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.Y_2
import androidx.camera.core.impl.i_2
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.MutableTagBundle
import androidx.camera.core.impl.u0_2
import androidx.concurrent.futures.j_2
import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.m_2
import camera.CaptureSessionHolder
import camera.CombinedCallback
import camera.SessionCallback
import camera.SessionCallbackAdapter
import camera.SessionState
import cameraoptions.CameraOptions
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.miracl.trust.model.User
import com.ixsafen.android.sdk.capture.detector.mrz.MRZDetectorGoogle
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.validation.DocumentCodeValidator
import common.DateHelper
import common.DynamicRangeSpec
import common.MultiTask
import functions.ValueConsumer
import coroutines.Launcher
import dualprocessor.DualGlSurfaceProcessor
import emitters.ResultEmitter
import errors.ErrorConverter
import executors.CallbackExecutor
import failures.FailureFactory
import flutterbridge.ReplyHandler
import futures.AsyncTransform
import futures.ImmediateFuture as CompletedFuture
import futures.CompleterCallback
import futures.FutureCallbacks
import handlers.TrustResultHandler
import hintutil.HintReader
import invokers.ResultInvoker
import io.sentry.G1_2
import io.sentry.H1_2
import io.sentry.I0_2
import io.sentry.I1_2
import io.sentry.J0_2
import io.sentry.J1_2
import io.sentry.L1_2
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.c1_2
import io.sentry.flutter.SentryFlutterPlugin
import io.sentry.h1_2
import io.sentry.x1_2
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import logging.LogUtil
import messaging.MethodResult
import options.OptionsReader
import outcome.Outcome
import payloads.DispatchPayload
import places.PlacesHandler
import handlers.PinSupplier
import plugin.ResultForwarder
import plugin.ResultListener
import processor.GlSurfaceProcessor
import review.InAppReviewHandler
import review.ReviewFlowListener
import runnables.SimpleTask
import scopes.JobScope
import sdk.TrustSdk
import sessions.SessionUpdater
import sessionsetup.InputTarget
import sessionsetup.OutputTarget
import sessionsetup.SessionSetup
import subscriptions.EmitterSource
import trust.CheckedUserPinJob
import sdk.TrustError
import sdk.TrustResult
import sdk.TrustSuccess
import trust.UserPinJob

/**
 * kind 15 selects the UserPinJob path in onResult, 2 and 3 the renderer setups in attachCompleter,
 * 1 the autocomplete path in onComplete and 7 the activateFetched path in then; any other value
 * takes the else branch of each of these methods.
 */
class CallbackDispatcher(
    private val first: Any?,
    private val kind: Int,
    private val second: Any?,
    private val third: Any?,
) : ValueConsumer, OnCompleteListener<Any?>, k_2,
    Continuation<Any?, Any?>, OnSuccessListener<Any?>, EmitterSource,
    SynchronizationGuard.CriticalSection<Any?>, L1_2, J0_2, TrustResultHandler, AsyncTransform {

    /**
     * Fixes kind to 6, which sends attachCompleter to its else branch, where first is the future
     * to follow, second the executor for its callbacks and third the surface list used in the
     * returned label.
     */
    constructor(future: m_2, executor: CallbackExecutor, surfaces: List<*>) : this(future, 6, executor, surfaces)

    /**
     * Forwards value to the optional callback in second before anything else. Then, when
     * tracer.r.g is set, it reports frames for the weakly held Activity through the integration.
     * Finally it stores collector.d(tracer) into the AtomicReference in third.
     */
    @Suppress("UNCHECKED_CAST")
    override fun a(value: J1_2?) {
        val tracer = first as G1_2
        val finishedCallback = second as L1_2?
        if (finishedCallback != null) {
            finishedCallback.a(value)
        }
        val frameTracking = tracer.r.g
        if (frameTracking != null) {
            val integration = frameTracking.a as ActivityLifecycleIntegration
            // The Activity may already have been collected; a null result leads to the warning,
            // which names the activity by frameTracking.c and is logged only when integration.d is
            // non-null.
            val activity = (frameTracking.b as WeakReference<*>).get() as Activity?
            if (activity != null) {
                integration.r.e(activity, tracer.d())
            } else {
                val options = integration.d
                if (options != null) {
                    options.getLogger()
                        .i(h1_2.WARNING, "Unable to track activity frames as the Activity %s has been destroyed.", frameTracking.c as String?)
                }
            }
        }
        val collector = tracer.q
        // With no collector the AtomicReference in third is left untouched, so it keeps whatever
        // value it held before.
        if (collector != null) {
            val data = collector.d(tracer)
            (third as AtomicReference<Any?>).set(data)
        }
    }

    /**
     * Passes first's key, the info in second and the payload in third to the listener, which must
     * be a DispatchListener.
     */
    override fun accept(listener: Any?) {
        (listener as DispatchListener).onDispatch(
            (first as DispatchSource).key,
            second as DispatchInfo,
            third as DispatchPayload,
        )
    }

    /**
     * Turns the resolved surfaces into a future for the opened capture session; each failure path
     * returns a CompletedFuture holding the exception rather than throwing, so callers see errors
     * through the future.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): ListenableFuture<*> {
        val session = first as CaptureSessionHolder
        val config = second as SessionConfig
        val cameraDevice = third as CameraDevice
        val surfaces = input as List<*>

        // The state check, the rebuilt surface map and the move to OPENING all happen under
        // session.lock, so no other holder of the lock can change the state between the check and
        // the transition.
        synchronized(session.lock) {
            // Ordinals 0, 1 and 4 cannot open a session, 2 opens it, the rest are cancelled.
            val ordinal = session.state.ordinal
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal == 2) {
                    // Clearing first drops pairs left from an earlier attempt. Pairing is by
                    // index, so surfaces.get(0) belongs to configuredSurfaces.get(0), and
                    // configuredSurfaces needs at least as many entries as surfaces or get(i)
                    // throws.
                    session.surfaceMap.clear()
                    for (i in surfaces.indices) {
                        session.surfaceMap.put(session.configuredSurfaces.get(i) as Y_2, surfaces.get(i) as Surface)
                    }
                    session.state = SessionState.OPENING
                    LogUtil.log("CaptureSession", "Opening capture session.")
                    val sessionCallback = session.stateCallback
                    val configCallbacks = config.sessionStateCallbacks
                    // The holder's own stateCallback and the config's callbacks, grouped into one
                    // CombinedCallback, are joined into combinedCallback, so one assignment on the
                    // opener reaches all of them.
                    val callbackList = Arrays.asList<SessionCallback>(sessionCallback, CombinedCallback(configCallbacks, 1))
                    val combinedCallback = CombinedCallback(callbackList, 2)

                    // The repeating config's surfaces, options, template, capture callbacks,
                    // repeating-surface flag, tags and postview flag are read here and later
                    // rebuilt into a new CaptureConfig used only to derive session parameters.
                    val captureConfig = config.repeatingCaptureConfig
                    val implOptions = captureConfig.implementationOptions
                    val optionsReader: OptionsReader = CameraOptions(implOptions)
                    val surfaceSet = HashSet<Any?>()
                    MutableOptionsBundle.create()
                    val cameraCaptureCallbacks = ArrayList<Any?>()
                    MutableTagBundle.create()
                    surfaceSet.addAll(captureConfig.surfaces)
                    val optionsBundle = MutableOptionsBundle.from(captureConfig.implementationOptions)
                    val templateType = captureConfig.templateType
                    cameraCaptureCallbacks.addAll(captureConfig.cameraCaptureCallbacks)
                    val useRepeatingSurface = captureConfig.useRepeatingSurface
                    // Tags are copied key by key into a new map, so later changes to the config's
                    // tag map do not reach tagBundleCopy; the values themselves are the same
                    // objects, not copies.
                    val tags = ArrayMap<String, Any?>()
                    val tagBundle = captureConfig.tagBundle
                    for (key in tagBundle.tagMap.keys as Set<String>) {
                        tags.put(key, tagBundle.tagMap.get(key))
                    }
                    val tagBundleCopy: TagBundle = MutableTagBundle(tags)
                    val postviewEnabled = captureConfig.postviewEnabled

                    var outputConfigMap: Map<Any?, Any?> = HashMap()
                    // Grouped output configurations are built only when the holder enables them
                    // and the device runs API 35 or higher; otherwise the map stays empty and
                    // every config goes through getOutputTarget below.
                    if (session.outputConfigsEnabled && Build.VERSION.SDK_INT >= 35) {
                        outputConfigMap = CaptureSessionHolder.buildOutputConfigs(
                            CaptureSessionHolder.groupSurfaces(config.outputConfigs),
                            session.surfaceMap
                        )
                    }
                    val outputTargets = ArrayList<OutputTarget?>()
                    // The physical camera id comes from the repeating config's options and is null
                    // when the option is absent; it is passed to each target built in the loop.
                    val physicalCameraId =
                        (optionsReader.config as Config).retrieveOption(CameraOptions.PHYSICAL_CAMERA_OPTION, null) as String?
                    for (outputConfig in config.outputConfigs as ArrayList<i_2>) {
                        var target: OutputTarget?
                        if (session.outputConfigsEnabled && Build.VERSION.SDK_INT >= 35) {
                            target = outputConfigMap.get(outputConfig) as OutputTarget?
                        } else {
                            target = null
                        }
                        // A target is built here when no grouped one exists. Only such targets get
                        // a stream use case, and only when streamUseCaseMap has an entry for
                        // outputConfig.a; otherwise none is set.
                        if (target == null) {
                            target = session.getOutputTarget(outputConfig, session.surfaceMap, physicalCameraId)
                            if (session.streamUseCaseMap.containsKey(outputConfig.a)) {
                                val streamUseCase = session.streamUseCaseMap.get(outputConfig.a) as Long
                                target.impl.setStreamUseCase(streamUseCase)
                            }
                        }
                        outputTargets.add(target)
                    }
                    // The list holds one target per output config, in config order, before
                    // mergeOutputTargets combines them.
                    val mergedTargets = CaptureSessionHolder.mergeOutputTargets(outputTargets)
                    val opener = session.sessionOpener
                    // The opener's callback is replaced before the session is opened, so its
                    // events reach combinedCallback; any earlier callback on the opener is
                    // overwritten.
                    opener.stateCallback = combinedCallback
                    val openerCallback = SessionCallbackAdapter(opener, 1)
                    val executor = opener.executor
                    val sessionSetup = SessionSetup(mergedTargets, executor, openerCallback)
                    // An input configuration is attached only when the template value is 5 and
                    // config.inputConfiguration is present; otherwise none is set.
                    if (config.repeatingCaptureConfig.templateType == 5) {
                        val inputConfiguration = config.inputConfiguration
                        if (inputConfiguration != null) {
                            val inputTarget = InputTarget.wrap(inputConfiguration)
                            sessionSetup.impl.setInputConfiguration(inputTarget)
                        }
                    }
                    // Session parameters come from a request built from the copied config. A null
                    // request leaves the setup without parameters, and a CameraAccessException
                    // returns a CompletedFuture holding the exception instead of opening.
                    try {
                        val surfaceList = ArrayList(surfaceSet)
                        val bundle = u0_2.from(optionsBundle)
                        val callbacksCopy = ArrayList(cameraCaptureCallbacks)
                        val tagsCopy = ArrayMap<String, Any?>()
                        for (key in tagBundleCopy.tagMap.keys as Set<String>) {
                            tagsCopy.put(key, tagBundleCopy.tagMap.get(key))
                        }
                        val request: CaptureRequest? = io.sentry.config.a.j(
                            CaptureConfig(
                                surfaceList, bundle, templateType,
                                postviewEnabled, callbacksCopy, useRepeatingSurface, TagBundle(tagsCopy), null
                            ),
                            cameraDevice,
                            session.requestOptions
                        )
                        if (request != null) {
                            sessionSetup.impl.setSessionParameters(request)
                        }
                    } catch (e: CameraAccessException) {
                        return CompletedFuture(e, 1)
                    }
                    // Hands the device, the assembled setup and configuredSurfaces to the opener
                    // and returns its future as the result of the transform.
                    return session.sessionOpener.openSession(cameraDevice, sessionSetup, session.configuredSurfaces)
                }
                // Worked case: ordinal 3 lands here and yields a CancellationException. Ordinal 4
                // skips this check and reaches the IllegalStateException below, as do 0 and 1.
                if (ordinal != 4) {
                    return CompletedFuture(
                        CancellationException("openCaptureSession() not execute in state: " + session.state),
                        1
                    )
                }
            }
            return CompletedFuture(
                IllegalStateException("openCaptureSession() should not be possible in state: " + session.state),
                1
            )
        }
    }

    /**
     * Updates the session with a crash or abnormal status. A non-null event.b() marks it Crashed,
     * and abnormal is true when it crashed or event.c() is true. A hint of type io.sentry.hints.a
     * then replaces the status with Abnormal and supplies the mechanism, even for a crash. When
     * session.c returns true and session.g is not Ok, session.b records the current time. A null
     * session only logs at INFO. Example: with event.b() null, event.c() true and no such hint,
     * the status stays null and abnormal is true.
     */
    fun applySession(session: I1_2?) {
        var abnormal = false
        val updater = first as SessionUpdater
        if (session != null) {
            val event = second as c1_2
            val crashed = event.b() != null
            var abnormalMechanism: String? = null
            var abnormalHandling: H1_2? = if (crashed) {
                H1_2.Crashed
            } else {
                null
            }
            if (H1_2.Crashed == abnormalHandling || event.c()) {
                abnormal = true
            }
            val request = event.d
            val headers = request?.f
            // The user agent is read only when the request, its header map and the exact lowercase
            // key "user-agent" are all present; otherwise it stays null.
            val userAgent: String? = if (request != null && headers != null && headers.containsKey("user-agent")) {
                event.d.f.get("user-agent") as String?
            } else {
                null
            }
            val hint = HintReader.readSdkHint(third as io.sentry.Hint)
            if (hint is io.sentry.hints.a) {
                abnormalMechanism = hint.e()
                abnormalHandling = H1_2.Abnormal
            }
            if (session.c(abnormalHandling, userAgent, abnormal, abnormalMechanism) && session.g != H1_2.Ok) {
                session.b(DateHelper.now())
            }
        } else {
            (updater.options as x1_2).getLogger().i(h1_2.INFO, "Session is null on scope.withSession")
        }
    }

    /**
     * Passes the frame, detector, validator and emitter to MRZDetectorGoogle.detect; the emitter
     * may be null.
     */
    override fun onMrzDetected(emitter: ResultEmitter?) {
        val validator = third as DocumentCodeValidator
        MRZDetectorGoogle.detect(
            first as DocumentDetectionFrame,
            second as MRZDetectorGoogle,
            validator,
            emitter
        )
    }

    /**
     * Runs as the guarded critical section: the result of persistEvent for the scheduler, context
     * and event becomes the section's return value.
     */
    override fun execute(): Any? {
        val transportContext = second as TransportContext
        val event = third as EventInternal
        return DefaultScheduler.persistEvent(
            first as DefaultScheduler,
            transportContext,
            event
        )
    }

    /**
     * Forwards the string in first, the untyped value in second, the reply handler and the
     * incoming value to SentryFlutterPlugin.c.
     */
    override fun f(value: I0_2?) {
        val replyHandler = third as ReplyHandler
        SentryFlutterPlugin.c(
            first as String?,
            second,
            replyHandler,
            value
        )
    }

    /**
     * An error result is converted and passed on as an Outcome wrapping the failure. A success
     * starts a PIN job on the SDK's scope, with the string in third given to PinSupplier. Kind 15
     * runs UserPinJob and does nothing when the user is null. Every other kind runs
     * CheckedUserPinJob and throws a NullPointerException on a null user. If TrustSdk.instance is
     * null, either path throws an Exception from this callback.
     */
    override fun onResult(result: TrustResult) {
        when (kind) {
            15 -> {
                val listener = first as ResultListener
                val errorConverter = second as ErrorConverter
                if (result is TrustError) {
                    val error = result.value
                    listener.invoke(Outcome(FailureFactory.create(ErrorConverter.convert(error as Exception, null))))
                } else {
                    val user = (result as TrustSuccess).value as User?
                    if (user != null) {
                        val sdk = TrustSdk.instance
                            ?: throw Exception("MIRACLTrust SDK not initialized!")
                        val pinProvider = PinSupplier(third as String?, 2)
                        val resultHandler = ResultForwarder(listener, errorConverter, 7)
                        val job = UserPinJob(sdk, user, pinProvider, resultHandler, null)
                        Launcher.launch(sdk.scope as JobScope, null, null, job, 3)
                    }
                }
            }

            else -> {
                val invoker = first as ResultInvoker
                val errorConverter = second as ErrorConverter
                if (result is TrustError) {
                    val error = result.value
                    invoker.invoke(Outcome(FailureFactory.create(ErrorConverter.convert(error as Exception, null))))
                } else {
                    val user = (result as TrustSuccess).value!! as User
                    val sdk = TrustSdk.instance
                        ?: throw Exception("MIRACLTrust SDK not initialized!")
                    val pinProvider = PinSupplier(third as String?, 5)
                    val resultHandler = ResultForwarder(invoker, errorConverter, 10)
                    val job = CheckedUserPinJob(sdk, user, pinProvider, resultHandler, null)
                    Launcher.launch(sdk.scope as JobScope, null, null, job, 3)
                }
            }
        }
    }

    /**
     * Kinds 2 and 3 queue a MultiTask through executeSafely on a GlSurfaceProcessor or a
     * DualGlSurfaceProcessor and return "Init GlRenderer" as the completer's label. Every other
     * kind links the completer to the future in first: cancelling the completer runs FutureAction
     * on the executor, and CompleterCallback forwards the future's outcome to the completer. The
     * label then lists the surfaces, for example "surfaceList[[a, b]]" for a two-entry list.
     */
    override fun attachCompleter(completer: j_2): Any? {
        when (kind) {
            2 -> {
                val processor = first as GlSurfaceProcessor
                processor.executeSafely(
                    MultiTask(processor, second as DynamicRangeSpec, third as Map<*, *>, completer, 7),
                    SimpleTask(13)
                )
                return "Init GlRenderer"
            }
            3 -> {
                val processor = first as DualGlSurfaceProcessor
                processor.executeSafely(
                    MultiTask(processor, second as DynamicRangeSpec, third as Map<*, *>, completer, 8),
                    SimpleTask(13)
                )
                return "Init GlRenderer"
            }
            else -> {
                val future = first as m_2
                val cancelAction = FutureAction(future, 9)
                val executor = second as CallbackExecutor
                completer.addCancellationListener(cancelAction, executor)
                FutureCallbacks.addCallback(future, CompleterCallback(completer, 1), executor)
                return "surfaceList[${third as List<*>}]"
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            1 -> {
                val isSuccessful = task.isSuccessful
                val methodResult = third as MethodResult
                // On success the request's session token is stored on the PlacesHandler before the
                // reply. Each prediction becomes a map with placeId, distanceMeters and the three
                // texts, so a null response replies null, while a response with no predictions
                // replies an empty list.
                if (isSuccessful) {
                    val sessionToken = (second as FindAutocompletePredictionsRequest).sessionToken
                    (first as PlacesHandler).sessionToken = sessionToken
                    val response = task.result as FindAutocompletePredictionsResponse?
                    var predictionsList: ArrayList<Map<String, Any?>>? = null

                    if (response != null) {
                        predictionsList = ArrayList()
                        val autocompletePredictions = response.autocompletePredictions
                        for (prediction in autocompletePredictions) {
                            val placeId = prediction.placeId
                            val distanceMeters = prediction.distanceMeters
                            val primaryText =
                                prediction.getPrimaryText(null).toString()
                            val secondaryText =
                                prediction.getSecondaryText(null).toString()
                            val fullText =
                                prediction.getFullText(null).toString()
                            predictionsList.add(
                                mapOf(
                                    "placeId" to placeId,
                                    "distanceMeters" to distanceMeters,
                                    "primaryText" to primaryText,
                                    "secondaryText" to secondaryText,
                                    "fullText" to fullText,
                                )
                            )
                        }
                    }
                    print("findAutoCompletePredictions Result: $predictionsList")
                    methodResult.success(predictionsList)
                } else {
                    val exception = task.exception
                    print("findAutoCompletePredictions Exception: $exception")

                    // A failure with no exception replies with the message "Unknown exception" and
                    // the type "null"; otherwise the type is the exception's class string, such as
                    // "class java.io.IOException".
                    val errorMessage = exception?.message ?: "Unknown exception"
                    val errorType = exception?.javaClass?.toString() ?: "null"

                    methodResult.error(
                        "API_ERROR_AUTOCOMPLETE",
                        errorMessage,
                        mapOf("type" to errorType)
                    )
                }
            }

            else -> {
                val reviewHandler = first as InAppReviewHandler
                val isSuccessful = task.isSuccessful
                val methodResult = second as MethodResult
                // On success the review flow is launched only when isActivityMissing returns false
                // for methodResult, and ReviewFlowListener reports the flow's completion; when it
                // returns true nothing more is done here. A failed request replies with the code
                // "error".
                if (isSuccessful) {
                    Log.i("InAppReviewPlugin", "onComplete: Successfully requested review flow")
                    val reviewInfo = task.result as ReviewInfo
                    val manager = third as ReviewManager
                    Log.i("InAppReviewPlugin", "launchReviewFlow: called")
                    if (!reviewHandler.isActivityMissing(methodResult)) {
                        manager.launchReviewFlow(reviewHandler.activity, reviewInfo)
                            .addOnCompleteListener(ReviewFlowListener(methodResult, 0))
                    }
                } else {
                    Log.w("InAppReviewPlugin", "onComplete: Unsuccessfully requested review flow")
                    methodResult.error("error", "In-App Review API unavailable", null)
                }
            }
        }
    }

    /**
     * Hands the handler, the task in second, the subscriber and the possibly null config container
     * to registerSubscriber.
     */
    override fun onSuccess(result: Any?) {
        val subscriber = third as RolloutsStateSubscriber
        val container = result as ConfigContainer?
        RolloutsStateSubscriptionsHandler.registerSubscriber(
            first as RolloutsStateSubscriptionsHandler,
            second as Task<*>,
            subscriber,
            container
        )
    }

    /**
     * Kind 7 calls FirebaseRemoteConfig.activateFetched and every other kind calls
     * ConfigRealtimeHttpClient.onConnectionAndToken, each with the two tasks from the slots and
     * the finished task; the call's return value becomes the continuation's result.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            7 -> {
                val configTask = second as Task<*>
                val otherTask = third as Task<*>
                return FirebaseRemoteConfig.activateFetched(first as FirebaseRemoteConfig, configTask, otherTask, task)
            }

            else -> {
                val configTask = second as Task<*>
                val otherTask = third as Task<*>
                return ConfigRealtimeHttpClient.onConnectionAndToken(first as ConfigRealtimeHttpClient, configTask, otherTask, task)
            }
        }
    }
}
