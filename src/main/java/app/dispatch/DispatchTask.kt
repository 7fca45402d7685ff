/*
 * Runs one of many unrelated deferred actions from a single Runnable. A constructor stores a
 * numeric kind, a target and two untyped arguments, and run() switches on the kind, casts the
 * fields to the types that branch expects, and calls into the target. Kinds 0 through 27 each have
 * their own branch, and any other kind falls through to a final branch that hands the fields to
 * AFj1sSDK.d. The two specialised constructors fix the kind at 16 and 27, and the encoder-error
 * form also stores an integer code that only branch 16 reads. Because the fields are untyped, a
 * kind paired with the wrong argument types fails only when run() casts them.
 */
package app.dispatch

import audio.AudioCapture
import audio.AudioInput
import audio.RecordingCallback
import audiocompat.AudioRecordCompat
import auth.AuthException
import auth.ServiceException
import billing.BillingClientBridge
import billing.BillingClientParamsBridge
import billing.BillingClientVersion
import billing.BillingClientWrapper
import billing.ReflectionUtils
import billing.ParamsListenerHandler
import billing.ProductType
import billing.PurchaseAutoLogger
import billing.PurchaseListenerHandler
import billing.PurchaseQueryTask
import callbacks.SessionCleanupCallback
import checks.Preconditions
import completion.CompletionState
import concurrent.FutureAdapters
import concurrent.SerialExecutor
import app.callbacks.StateGraph
import core.VideoSurfaceRequest
import crashshield.CrashShield
import emoji.EmojiFontInitializer
import emojifont.LoadCallbackRelay
import encoding.EncoderCallbackRelay
import encoding.EncoderCore
import encoding.EncoderError
import encoding.EncoderListener
import encoding.EncoderState
import encoding.ListenerTask
import encoding.ObserverRegistry
import encoding.SurfaceInput
import fonts.EmojiFontProviders
import futures.FailedFuture
import futures.FutureUtils
import input.KeyPress
import keys.KeyInputController
import listeners.AudioRecordingListener
import listeners.LiveDataHolder
import listeners.SessionConfiguredCallback
import loading.FontLoadCallback
import app.types.CursorUtils
import login.LoginRequest
import login.NativeLoginHandler
import login.WebLoginHandler
import observers.ObserverNotifier
import quirks.QuirkRegistry
import recording.AudioStreamCallback
import recording.EncoderConfigResolver
import recording.EncoderSession
import recording.EncoderSessionState
import recording.RecordingSpec
import recording.SessionFutureResolver
import recording.SurfaceRequestHandler
import recording.SurfaceUpdateCallback
import recording.VideoRecorder
import states.GateState
import states.StateNode
import threads.Threads
import webview.CompatWebViewClientAdapter
import webview.ReplyCallback
import webview.WebViewClientAdapter
import androidx.camera.core.impl.D0_2
import androidx.camera.core.impl.E0_2
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.m0_2
import androidx.camera.core.impl.s0_2
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.fragment.app.FragmentTransition
import androidx.fragment.app.FragmentTransitionImpl
import androidx.fragment.app.z0_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.appsflyer.internal.AFa1ySDK
import com.appsflyer.internal.AFd1wSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFj1sSDK
import com.google.common.util.concurrent.ListenableFuture
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * Runnable that performs one of several deferred actions, chosen by [kind],
 * on [target] with the arguments [first] and [second].
 */
class DispatchTask : Runnable {

    /**
     * Selects the branch in run(). Any value other than 0 through 27, including a negative one,
     * reaches the else branch.
     */
    val kind: Int
    /**
     * The object the chosen branch acts on. Each branch casts it to its own type, so its runtime
     * class must match kind. Branch 25 never reads it.
     */
    val target: Any?
    val first: Any?
    val second: Any?

    constructor(target: Any?, kind: Int, first: Any?, second: Any?) {
        // Stores the arguments exactly as given. Nothing here checks that they fit kind, so a
        // mismatch shows up later as a cast failure inside run().
        this.kind = kind
        this.target = target
        this.first = first
        this.second = second
    }

    /**
     * Read only by branch 16. The two other constructors leave it at 0.
     */
    private var code = 0

    // This form always reports an encoder error with its code.
    constructor(listener: EncoderListener?, code: Int, message: String?, cause: Throwable?) {
        // This maps to kind 16, so run() builds an EncoderError from code, message and cause and
        // passes it to the listener.
        this.kind = 16
        this.code = code
        this.target = listener
        this.first = message
        this.second = cause
    }

    /**
     * The message goes into first and the throwable into second. Branch 27 reads them back and
     * passes them to AFd1wSDK.d in the order sdk, error, message.
     */
    constructor(sdk: AFd1wSDK?, error: Throwable?, message: String?) {
        this.kind = 27
        this.target = sdk
        this.second = error
        this.first = message
    }

    /**
     * A cast written as X? lets null through to the callee. A cast to a non-null type throws when
     * the field is null, and that throw escapes run() unless the branch catches it.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Branch 0 records the state id on the session. Only when the entry yields a
                // payload is the payload stored under the entry's index and the controller marked
                // dirty. For example, index 3 with a non-null payload gives entries[3] = payload
                // and dirty = true. With a null payload, only currentId changes. refresh() runs in
                // both cases.
                val holder = (target as PendingUpdate).holder
                val stateId = first as String?
                val session = holder.value
                session.currentId = stateId
                val entry = second as TableEntry
                val payload = entry.payload()
                val controller = session.controller
                if (payload != null) {
                    val registry = controller.registry
                    val index = entry.index()
                    registry.table.entries.put(index, payload)
                    controller.dirty = true
                }
                controller.refresh()
            }
            1 -> {
                // Branches 1 and 2 differ only in the adapter type and in the number passed to
                // ReplyCallback. Each forwards the adapter itself, the view and the request to the
                // adapter's api.
                val callback = ReplyCallback(23)
                val adapter = target as WebViewClientAdapter
                adapter.api.requestLoading(adapter, first as WebView?, second as WebResourceRequest?, callback)
            }
            2 -> {
                val callback = ReplyCallback(24)
                val adapter = target as CompatWebViewClientAdapter
                adapter.api.requestLoading(adapter, first as WebView?, second as WebResourceRequest?, callback)
            }
            3 -> {
                // Branch 3 reads the wrapper from holder.element when run() executes, not when the
                // task is built. That value must be a BillingClientWrapper by then.
                val holder = target as Ref.ObjectRef<*>
                val clientVersion = first as BillingClientVersion
                val context = second as Context
                // The branch is skipped when PurchaseAutoLogger is flagged as crashing. Any
                // throwable inside the try, including a failed cast, goes to handleThrowable
                // instead of escaping run().
                if (!CrashShield.isCrashing(PurchaseAutoLogger::class.java)) {
                    try {
                        (holder.element as BillingClientWrapper).queryPurchases(
                            ProductType.SUBS,
                            PurchaseQueryTask(clientVersion, context, 1)
                        )
                    } catch (error: Throwable) {
                        CrashShield.handleThrowable(PurchaseAutoLogger::class.java, error)
                    }
                }
            }
            4 -> {
                // Branch 4 builds a dynamic proxy that implements bridge.listenerClass and routes
                // its calls to PurchaseListenerHandler. It then calls queryMethod reflectively
                // with the product type name and that proxy.
                val bridge = target as BillingClientBridge
                val productType = first as ProductType
                val onDone = second as Runnable
                if (!CrashShield.isCrashing(BillingClientBridge::class.java)) {
                    try {
                        val listener = Proxy.newProxyInstance(
                            bridge.listenerClass.classLoader,
                            arrayOf(bridge.listenerClass),
                            PurchaseListenerHandler(bridge, productType, onDone)
                        )
                        val clientClass = bridge.clientClass
                        val queryMethod = bridge.queryMethod
                        // There are two guards. The class-level check skips the whole branch,
                        // while this per-instance check only affects the client. If the bridge is
                        // flagged or reading billingClient throws, client becomes null and that
                        // null is passed as the receiver to invokeMethod.
                        val client = if (!CrashShield.isCrashing(bridge)) {
                            try {
                                bridge.billingClient
                            } catch (error: Throwable) {
                                CrashShield.handleThrowable(bridge, error)
                                null
                            }
                        } else {
                            null
                        }
                        ReflectionUtils.invokeMethod(clientClass, client, queryMethod, productType.typeName(), listener)
                    } catch (error: Throwable) {
                        CrashShield.handleThrowable(BillingClientBridge::class.java, error)
                    }
                }
            }
            5 -> {
                // Branch 5 has the same shape as branch 4. Here the query takes a params object
                // built by reflection, and the handler gets productType and onDone packed into one
                // array.
                val bridge = target as BillingClientParamsBridge
                val productType = first as ProductType
                val onDone = second as Runnable
                if (!CrashShield.isCrashing(BillingClientParamsBridge::class.java)) {
                    try {
                        val listener = Proxy.newProxyInstance(
                            bridge.listenerClass.classLoader,
                            arrayOf(bridge.listenerClass),
                            ParamsListenerHandler(bridge, arrayOf<Any?>(productType, onDone))
                        )
                        val clientClass = bridge.clientClass
                        val queryMethod = bridge.queryMethod
                        val client = if (!CrashShield.isCrashing(bridge)) {
                            try {
                                bridge.billingClient
                            } catch (error: Throwable) {
                                CrashShield.handleThrowable(bridge, error)
                                null
                            }
                        } else {
                            null
                        }
                        val builderClass = bridge.paramsBuilderClass
                        // Builds the query params: newBuilder(), setProductType(type), build()
                        val params = if (!CrashShield.isCrashing(bridge)) {
                            try {
                                ReflectionUtils.invokeMethod(
                                    builderClass,
                                    ReflectionUtils.invokeMethod(
                                        builderClass,
                                        ReflectionUtils.invokeMethod(
                                            bridge.paramsClass,
                                            null,
                                            bridge.newBuilderMethod
                                        ),
                                        bridge.setProductTypeMethod,
                                        productType.typeName()
                                    ),
                                    bridge.buildMethod
                                )
                            } catch (error: Throwable) {
                                CrashShield.handleThrowable(bridge, error)
                                null
                            }
                        } else {
                            null
                        }
                        ReflectionUtils.invokeMethod(clientClass, client, queryMethod, params, listener)
                    } catch (error: Throwable) {
                        CrashShield.handleThrowable(BillingClientParamsBridge::class.java, error)
                    }
                }
            }
            6 -> {
                // Branches 6 and 8 read their flag when run() executes and run exactly one of the
                // two runnables. The other runnable is never called.
                val gate = target as GateState
                if (gate.open) (first as Runnable).run()
                else (second as Runnable).run()
            }
            7 -> {
                val graph = target as StateGraph
                // Branch 7 forwards the node and the map entry unchanged, and either may be null.
                graph.visit(first as StateNode?, second as Map.Entry<*, *>?)
            }
            8 -> {
                val completion = target as CompletionState
                if (completion.completed) (first as Runnable).run()
                else (second as Runnable).run()
            }
            9 -> {
                val recorder = target as VideoRecorder
                // Branch 9 declines a previous request that was not yet serviced before
                // overwriting it. A serviced request is left as is. The newly stored request and
                // spec are then passed to onSurfaceRequested with true.
                val current = recorder.latestSurfaceRequest
                if (current != null && !current.isServiced()) {
                    current.decline()
                }
                recorder.latestSurfaceRequest = first as VideoSurfaceRequest?
                recorder.latestStreamSpec = second as StreamSpec?
                recorder.onSurfaceRequested(recorder.latestSurfaceRequest, recorder.latestStreamSpec, true)
            }
            10 -> {
                val handler = target as SurfaceRequestHandler
                val request = first as VideoSurfaceRequest
                val serviced = request.isServiced()
                val recorder = handler.recorder
                // Serviced requests, and requests already held by the current session, are only logged
                val ignored = if (!serviced) {
                    val current = recorder.encoderSession
                    // NOT_INITIALIZED, PENDING_RELEASE and RELEASED never cause an ignore.
                    // INITIALIZING and READY cause one only for the identical request object
                    // (===). For example, a READY session holding request A ignores A again but
                    // builds a new session for B. Any other state throws.
                    when (current.state) {
                        EncoderSessionState.NOT_INITIALIZED, EncoderSessionState.PENDING_RELEASE, EncoderSessionState.RELEASED -> false
                        EncoderSessionState.INITIALIZING, EncoderSessionState.READY -> current.surfaceRequest === request
                        else -> throw IllegalStateException("State " + current.state + " is not handled")
                    }
                } else {
                    true
                }
                if (!ignored) {
                    val encoderFactory = recorder.encoderFactory
                    val executor = recorder.executor
                    val sequentialExecutor = recorder.sequentialExecutor
                    val session = EncoderSession(encoderFactory, sequentialExecutor, executor)
                    val spec = VideoRecorder.currentValue(recorder.specSource) as RecordingSpec
                    val profile = recorder.sessionProfile
                    val future: ListenableFuture<*>
                    // Configuration only proceeds from NOT_INITIALIZED. Otherwise the returned future
                    // fails with IllegalStateException, but the new session still replaces the
                    // recorder's session below.
                    if (session.state != EncoderSessionState.NOT_INITIALIZED) {
                        val message = "configure() shouldn't be called in " + session.state
                        future = FailedFuture(IllegalStateException(message), 1)
                    } else {
                        session.state = EncoderSessionState.INITIALIZING
                        session.surfaceRequest = request
                        CursorUtils.debug("VideoEncoderSession", "Create VideoEncoderSession: " + session)
                        // Both futures are bound to this session through SessionFutureResolver
                        // before configuration starts, using the resolver arguments 0 and 1.
                        session.readyFuture = FutureAdapters.createFuture(SessionFutureResolver(session, 0))
                        session.releasedFuture = FutureAdapters.createFuture(SessionFutureResolver(session, 1))
                        val streamSpec = second as StreamSpec?
                        val configured = FutureAdapters.createFuture(
                            EncoderConfigResolver(session, request, streamSpec, profile, spec)
                        )
                        // The cleanup callback is attached to the raw configured future and runs
                        // on the session's own executor. The callers only see the wrapper that
                        // nonCancellable returns.
                        FutureUtils.addCallback(configured, SessionCleanupCallback(session, 19), session.executor)
                        future = FutureUtils.nonCancellable(configured)
                    }
                    // The recorder switches to the new session before configuration finishes. A
                    // later request reaching this branch is therefore compared against this
                    // session and its state.
                    recorder.encoderSession = session
                    FutureUtils.addCallback(future, SessionConfiguredCallback(handler, session, 8), sequentialExecutor)
                } else {
                    CursorUtils.warn(
                        "Recorder",
                        "Ignore the SurfaceRequest " + request + " isServiced: " + request.isServiced() +
                            " VideoEncoderSession: " + recorder.encoderSession +
                            " has been configured with a persistent in-progress recording."
                    )
                }
            }
            11 -> {
                // Branch 11 throws off the main thread before touching any state. On the main
                // thread it raises the flag first and then removes the callback.
                Preconditions.checkState(
                    Threads.isMainThread(),
                    "Surface update cancellation should only occur on main thread."
                )
                (target as AtomicBoolean).set(true)
                val callback = second as SurfaceUpdateCallback?
                val builder: D0_2 = first as E0_2
                // The same callback object is removed from the capture-config callbacks and from
                // builder.e. A null callback is passed to both remove calls as is.
                val callbacks = builder.captureConfigBuilder.cameraCaptureCallbacks
                callbacks.remove(callback)
                builder.e.remove(callback)
            }
            12 -> {
                val input = target as AudioInput
                val state = input.state
                // CONFIGURED stores the executor and listener. STARTED and RELEASED throw. Any other
                // state leaves the fields unchanged without an error.
                if (state != AudioInput.State.CONFIGURED) {
                    if (state == AudioInput.State.STARTED || state == AudioInput.State.RELEASED) {
                        throw AssertionError(
                            "The audio recording callback must be registered before the audio source is started."
                        )
                    }
                } else {
                    input.callbackExecutor = first as SerialExecutor?
                    input.recordingListener = second as AudioRecordingListener?
                }
            }
            13 -> {
                // Branch 13 runs both checks before any field is assigned. A started or released
                // stream therefore throws and keeps its old callback and executor.
                val stream = (target as AudioCapture).stream
                val callback = first as AudioStreamCallback?
                val executor = second as SerialExecutor?
                Preconditions.checkState(!stream.started.get(), "AudioStream can not be started when setCallback.")
                stream.checkNotReleased()
                stream.callback = callback
                stream.callbackExecutor = executor
                // On API 29 and above, an existing recording callback is unregistered and, unless
                // the new callback is null, registered again with the new executor. The callback
                // object is created only once and reused afterwards. Below 29, only the fields change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val registered = stream.recordingCallback
                    if (registered != null) {
                        AudioRecordCompat.unregisterRecordingCallback(stream.audioRecord, registered)
                    }
                    // A null callback still clears the stored fields and removes an earlier
                    // platform registration, but nothing is registered again.
                    if (callback == null) return
                    if (stream.recordingCallback == null) {
                        stream.recordingCallback = RecordingCallback(stream)
                    }
                    AudioRecordCompat.registerRecordingCallback(
                        stream.audioRecord,
                        executor,
                        stream.recordingCallback
                    )
                }
            }
            14 -> {
                // Branch 14 turns a missing font config into an exception, so it goes through the
                // same catch path as every other failure. Each failure calls onFailed and then
                // shuts the executor down.
                val initializer = target as EmojiFontInitializer
                val callback = first as FontLoadCallback
                val executor = second as ThreadPoolExecutor
                try {
                    val fontConfig = EmojiFontProviders.createFontConfig(initializer.context)
                    if (fontConfig == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val loader = fontConfig.loader
                    // The executor is set under the loader's lock and before load() is called, so
                    // the loader already holds it when loading starts.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    fontConfig.loader.load(
                        LoadCallbackRelay(
                            callback,
                            executor
                        )
                    )
                } catch (error: Throwable) {
                    callback.onFailed(error)
                    executor.shutdown()
                }
            }
            15 -> {
                // Branch 15 touches the codec only outside ERROR. A surface-input encoder that is
                // not force-stopped and lacks the quirk is flushed, and flushedOnStop is set.
                // Every other case calls stop().
                val encoder = target as EncoderCore
                val returnedBuffers = first as ArrayList<*>
                val onStopped = second as Runnable
                if (encoder.state != EncoderState.ERROR) {
                    if (!returnedBuffers.isEmpty()) {
                        CursorUtils.debug(encoder.tag, "encoded data and input buffers are returned")
                    }
                    if (encoder.input is SurfaceInput && !encoder.forceStop &&
                        QuirkRegistry.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null
                    ) {
                        encoder.codec.flush()
                        encoder.flushedOnStop = true
                    } else {
                        encoder.codec.stop()
                    }
                }
                // onStopped runs in every state, including ERROR, and before the state is read
                // again below.
                onStopped.run()
                val state = encoder.state
                // PENDING_RELEASE releases the encoder. Any other state resets it unless it was
                // flushed, then moves to CONFIGURED. A pending start is then replayed. For
                // example, PENDING_START_PAUSED leads to CONFIGURED, then start(), then pause().
                when (state) {
                    EncoderState.PENDING_RELEASE -> encoder.releaseInternal()
                    else -> {
                        if (!encoder.flushedOnStop) encoder.reset()
                        encoder.transitionTo(EncoderState.CONFIGURED)
                        if (state == EncoderState.PENDING_START || state == EncoderState.PENDING_START_PAUSED) {
                            encoder.start()
                            if (state == EncoderState.PENDING_START_PAUSED) encoder.pause()
                        }
                    }
                }
            }
            16 -> {
                val message = first as String?
                val cause = second as Throwable?
                val error = EncoderError(code, message, cause)
                (target as EncoderListener).onEncodeError(error)
            }
            17 -> {
                // Branch 17 stores the executor under the key. It then posts the registry's
                // current state to that key on the same executor at once, rather than waiting for
                // the next change.
                val registry = target as ObserverRegistry
                val observers = registry.observers
                val key = first as s0_2
                val executor = second as Executor
                observers.put(key, executor)
                val state = registry.currentState
                executor.execute(ObserverNotifier(key, state, 21))
            }
            18 -> {
                // Branch 18 posts nothing when the encoder is in ERROR. If the executor rejects
                // the task, the rejection is logged and not rethrown.
                val executor = first as Executor
                val listener = second as EncoderListener
                val encoder = (target as EncoderCallbackRelay).encoder
                if (encoder.state != EncoderState.ERROR) {
                    try {
                        executor.execute(
                            ListenerTask(listener, 1)
                        )
                    } catch (e: RejectedExecutionException) {
                        CursorUtils.error(encoder.tag, "Unable to post to the supplied executor.", e)
                    }
                }
            }
            19 -> {
                // Only AuthException is caught here. Any other exception from processExtras or
                // completeLogin escapes run().
                val handler = target as NativeLoginHandler
                val request = first as LoginRequest
                val extras = second as Bundle
                try {
                    // If processExtras throws AuthException, completeLogin receives the exception
                    // and a null bundle instead of the extras.
                    handler.processExtras(request, extras)
                    handler.completeLogin(request, extras, null)
                } catch (e: AuthException) {
                    handler.completeLogin(request, null, e)
                }
            }
            20 -> {
                // A ServiceException reports a structured failure: the error type, its message,
                // and the numeric code turned into a string. A plain AuthException reports only
                // its message, with null type and code. The ServiceException clause is tried
                // first.
                val handler = target as WebLoginHandler
                val request = first as LoginRequest
                val extras = second as Bundle
                try {
                    handler.processExtras(request, extras)
                    handler.onLoginSuccess(request, extras)
                } catch (e: ServiceException) {
                    val requestError = e.error
                    handler.onLoginFailure(
                        request,
                        requestError.errorType,
                        requestError.errorMessage(),
                        requestError.errorCode.toString()
                    )
                } catch (e: AuthException) {
                    handler.onLoginFailure(request, null, e.message, null)
                }
            }
            21 -> {
                // Branch 21 dispatches with false, the key code and meta state from the stored
                // press, and the event time from the KeyEvent held in second.
                val controller = target as KeyInputController
                val press = first as KeyPress
                controller.dispatchKey(
                    false,
                    press.keyCode,
                    press.metaState,
                    (second as KeyEvent).eventTime
                )
            }
            22 -> {
                // The cast throws if the holder's liveData is not a MutableLiveData, before any
                // observer is removed.
                val liveData: LiveData<*> = (target as LiveDataHolder).liveData as MutableLiveData<*>
                // The previous observer is removed only when it is non-null; the new one is then
                // observed forever.
                val previous = first as m0_2?
                if (previous != null) liveData.removeObserver(previous)
                liveData.observeForever(second as m0_2)
            }
            23 -> {
                // Branch 23 ends the view transition first, then passes the listener itself to
                // animationListener.c.a.c.
                val container = target as ViewGroup
                val animationListener = second as androidx.fragment.app.f_2
                container.endViewTransition(first as View?)
                animationListener.c.a.c(animationListener)
            }
            24 -> {
                val animation = second as androidx.fragment.app.m_2
                // Branch 24 requires both target and first to be z0_2 and passes their c values
                // along with the animation's o and n.
                FragmentTransition.callSharedElementStartEnd(
                    (target as z0_2).c,
                    (first as z0_2).c,
                    animation.o,
                    animation.n
                )
            }
            25 -> {
                // Branch 25 ignores target. It writes the on-screen bounds of the view in first
                // into the Rect held in second.
                val bounds = second as Rect
                FragmentTransitionImpl.getBoundsOnScreen(
                    first as View?,
                    bounds
                )
            }
            26 -> {
                // Branch 26 forwards the target, context and intent unchanged, and any of them may
                // be null.
                val context = first as Context?
                val intent = second as Intent?
                AFa1ySDK.h(target as AFa1ySDK?, context, intent)
            }
            27 -> {
                // The stored fields are read back in the order sdk, error, message, which matches
                // how the kind-27 constructor filled them.
                AFd1wSDK.d(target as AFd1wSDK?, second as Throwable?, first as String?)
            }
            else -> {
                // Every kind not matched above ends here, so a wrong kind value runs this call
                // instead of failing.
                val taskContext = first as AFi1aSDK?
                val task = second as Runnable?
                AFj1sSDK.d(target as AFj1sSDK?, taskContext, task)
            }
        }
    }
}
