/*
 * Implements many small, unrelated roles in one class. These include a Flutter method-channel
 * handler, RxJava mapping and subscriber glue, a camera registry and a WorkManager dependency
 * query and stop call. Others are a debug-meta asset loader, a retrying HTTP request loop, an API
 * client with error mapping, provider-backed factories, and color/position and quality holders.
 * Each constructor fixes kind and fills first and second, and the methods then switch on kind or
 * simply cast those two fields, so using a method on an instance built for another role will
 * generally fail a cast. Some roles chain together: a kind 30 instance sends through a kind 28
 * instance's execute, whose 4xx failures go to parseClientError, and addCameras and getCameras
 * share kind 12's lock and map.
 */
package app.dispatch2

import adapters.DependencyInsertAdapter
import android.content.Context
import app.settings.ApiSettings
import android.content.res.AssetManager
import android.database.Cursor
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.util.LongSparseArray
import android.view.Surface
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.camera.video.Quality
import androidx.core.util.Consumer
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import buffers.BufferPool
import buffers.BufferWrapper
import cameracore.CameraInitException
import cameracore.CameraUnavailable
import cameracore.SurfaceRequestCancelled
import cameracore.SurfaceResult
import camerainternal.CameraFactory
import camerainternal.CameraImpl
import camerainternal.CaptureSession
import captureflow.Cancelled
import captureflow.CaptureOutcome
import captureflow.CaptureRouter
import captureflow.CaptureState
import captureflow.Captured
import captureflow.Failed
import captureflow.Skipped
import io.flutter.plugin.common.BinaryMessenger.BinaryMessageHandler as MessageHandler
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import channels.MethodChannelImpl
import channels.StandardCodec
import checks.Checks
import checks.Checks as Args
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import com.ixsafen.hosted.web.module.model.HostedWebModuleCancelled
import com.ixsafen.hosted.web.module.model.HostedWebModuleExit
import com.ixsafen.hosted.web.module.model.HostedWebModuleFailed
import com.ixsafen.hosted.web.module.model.HostedWebModuleResult
import com.ixsafen.hosted.web.module.model.HostedWebModuleSuccess
import constraints.ConstraintTracker
import constraints.StateObserver
import io.flutter.plugin.common.BinaryMessenger as DartMessenger
import edittext.EditTextWatcher
import edittext.EditableFactory
import embedding.HostView
import executors.ExecutorChecks
import executors.SequentialExecutor
import factories.InstanceFactory
import futures.ResultCallback
import helpers.Helpers
import hostedflow.CancelledError
import hostedflow.FailedError
import hostedflow.HostedModuleFlow
import hostedflow.IgnoreErrors
import hostedflow.ModuleStep
import hostedflow.UploadCoordinator
import httpexec.HttpRequestExecutor
import httpstack.HttpStack
import inject.InstanceSource as ContextProvider
import providers.SwitchingProvider as Holder
import inject.InstanceSource as ReceiverProvider
import com.ixsafen.android.sdk.capture.IxsafenConfig
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.sentry.ILogger
import io.sentry.h1_2 as SentryLevel
import io.sentry.internal.debugmeta.IDebugMetaLoader
import jsonutil.JsonUtil
import listeners.ListenerRegistry
import listeners.ViewListener
import logging.Logger2 as Logger
import io.flutter.plugin.common.BinaryMessenger.BinaryReply
import modulerepo.ModuleTarget
import modulerepo.UploadTarget
import netcore.AuthFailure
import netcore.BackoffRetryPolicy
import netcore.ClientFailure
import netcore.NetLog
import netcore.NetRequest
import netcore.NetResponse
import netcore.NetworkFailure
import netcore.NoConnectionFailure
import netcore.RequestFailure
import netcore.ServerFailure
import netcore.TimeoutFailure
import playback.PlaybackSink
import playback.PlaybackSource
import replies.ResultReply
import resultdispatch.ResultDispatcher
import roomdb.RoomQuery
import rxcompletable.CompletableFromError
import rxcompletable.CompletableOperator
import rxcompletable.CompletablePeekOp
import rxcompletable.CompleteNow
import io.reactivex.rxjava3.exceptions.Exceptions as ErrorChecks
import rxfunctions.Mapper
import rxinternal.FunctionDefaults
import rxmixed.AndThenObservable
import rxobserve.SingleSubscriber
import storage.DeviceStorage
import app.network2.NetworkException as ApiCallException
import app.network2.ApiRequest
import app.network2.HttpMethod
import trustapi.ClientErrorException
import app.network2.ApiErrorResponse as ErrorBody
import app.network2.HttpStatusException as HttpFailure
import app.network2.HttpException as HttpRequestExecutorException
import app.network2.RequestFailedException
import trustapi.UnexpectedResponseException
import app.network2.ClientErrorMessage as WrappedErrorBody
import app.dispatch3.Failure
import app.dispatch3.Item as Outcome
import app.dispatch3.Success
import videoquality.FallbackPolicy
import workcore.NetHelpers
import workcore.Processor
import workcore.WorkSpecId
import workutils.StopWorkRunnable
import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URI
import java.nio.ByteBuffer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Objects
import java.util.PriorityQueue
import java.util.Properties
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger

/**
 * One implementation shared by several small roles; [kind] selects the role
 * and [first] / [second] hold that role's state.
 */
class TaggedDelegate : ResultCallback<Any?>, StateObserver, SingleSubscriber<Any?>, IDebugMetaLoader,
    MessageHandler, Mapper<Any?, Any?>, InstanceFactory<Any?> {

    /**
     * Set once by a constructor; methods branch on it or assume it when they cast first and
     * second.
     */
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * Stores value in second and owner in first, the reverse of the parameter order; the kind is
     * taken as given.
     */
    constructor(value: Any?, kind: Int, owner: Any?, ignored: Boolean) {
        this.kind = kind
        second = value
        first = owner
    }

    /**
     * Decodes the message with the codec of the channel in second, then hands the call to the
     * handler in first with a reply wrapper. Decoding sits outside the try, so a malformed message
     * throws to the caller instead of producing an error envelope.
     */
    override fun onMessage(buffer: ByteBuffer, reply: BinaryReply) {
        val channel = second as MethodChannelImpl
        val call = channel.codec.decodeMethodCall(buffer)
        try {
            (first as MethodCallHandler).onMethodCall(call, ResultReply(this, reply, 1))
        } catch (e: RuntimeException) {
            // A RuntimeException from the handler is logged under a tag built from the channel
            // name and answered with an error envelope holding its message and stack trace, so the
            // sender still gets a reply.
            Log.e("MethodChannel#" + channel.name, "Failed to handle method call", e)
            val message = e.message
            val stackTraceString = Log.getStackTraceString(e)
            reply.reply(channel.codec.encodeErrorEnvelope(message, stackTraceString))
        }
    }

    /**
     * Forwards straight to the downstream subscriber held in first, the same one that kind 11's
     * onSuccess and onError use.
     */
    override fun onSubscribe(disposable: Disposable) {
        (first as SingleSubscriber<Any?>).onSubscribe(disposable)
    }

    /**
     * Kind 21 turns a capture outcome into a Completable; every other kind treats the value as a
     * hosted web module result and turns it into an Observable of module steps.
     */
    override fun apply(value: Any?): Any? {
        when (kind) {
            21 -> {
                val outcome = value as CaptureOutcome
                val completable: Completable = when (outcome) {
                    is Captured -> {
                        // A captured outcome uploads its items to the UploadTarget in second,
                        // after the coordinator's executor is checked, and the upload is wrapped
                        // in an operator using the IgnoreErrors predicate.
                        val coordinator = first as UploadCoordinator
                        ExecutorChecks.verify(coordinator.executor)
                        val items = outcome.items
                        val upload = coordinator.uploader.upload(second as UploadTarget, items)
                        val predicate = IgnoreErrors
                        CompletableOperator(upload, predicate, 2)
                    }
                    is Skipped -> CompleteNow.INSTANCE
                    is Cancelled -> {
                        // Cancelled and Failed both become a Completable that fails with a fixed
                        // error object, so downstream sees an error instead of completion.
                        val error = CancelledError
                        Objects.requireNonNull(error, "throwable is null")
                        CompletableFromError(error, 1)
                    }
                    is Failed -> {
                        val error = FailedError
                        Objects.requireNonNull(error, "throwable is null")
                        CompletableFromError(error, 1)
                    }
                }
                return completable
            }
            else -> {
                val result = value as HostedWebModuleResult
                val observable: Observable<*>
                // An exit does not touch the flow at all: it emits EXITED once and completes.
                if (result is HostedWebModuleExit) {
                    observable = Observable.just(ModuleStep.EXITED)
                } else {
                    val flow = first as HostedModuleFlow
                    if (result is HostedWebModuleSuccess) {
                        val repository = flow.repository
                        val body = result.body
                        val submit = repository.submitResult(second as ModuleTarget, body)
                        // The peek adds only a subscribe hook built from the flow; its error,
                        // complete and terminate hooks are the no-op defaults.
                        val onSubscribe = io.sentry.util.d_2(flow, 8)
                        val onError = FunctionDefaults.EMPTY_CONSUMER
                        val onComplete = FunctionDefaults.EMPTY_ACTION
                        val onTerminate = onComplete
                        val peek = CompletablePeekOp(submit, onSubscribe, onError, onComplete, onTerminate)
                        val next = Observable.just(ModuleStep.SUCCEEDED)
                        // SUCCEEDED is chained after the submit Completable instead of being
                        // emitted on its own.
                        observable = AndThenObservable(peek, next, 0)
                    } else if (result is HostedWebModuleFailed) {
                        // A failure leaves the current screen first, then signals an error whose
                        // message is the result body.
                        flow.navigator.exitCurrentScreen()
                        observable = Observable.error<Any>(Throwable(result.body))
                    } else if (result is HostedWebModuleCancelled) {
                        // Cancelling also becomes an error, so backing out of the module reaches
                        // subscribers as a failure.
                        observable = Observable.error<Any>(Throwable("Back pressing is not allowed"))
                    } else {
                        // Reached only by a result subclass that none of the four checks above
                        // matches.
                        throw NoWhenBranchMatchedException()
                    }
                }
                return observable
            }
        }
    }

    /**
     * Sends the request with the client header pair from second added, and maps the executor's
     * outcome to API errors. A 4xx status goes to parseClientError, any other status failure
     * becomes UnexpectedResponseException, and any other executor error or thrown exception
     * becomes RequestFailedException.
     */
    internal suspend fun execute(request: ApiRequest): Outcome<String, ApiCallException> {
        try {
            val headers = request.headers
            val clientHeader = second as Pair<String, String>
            // Adding a Pair to a map replaces any entry with the same key, so the client header
            // wins over a caller header of that name. With no headers, the map holds just that one
            // entry.
            val merged = if (headers != null) headers + clientHeader else mapOf(clientHeader)
            val executor = first as HttpRequestExecutor
            val result = executor.execute(
                ApiRequest(request.method, merged, request.body, request.params, request.url)
            )
            if (result is Failure) {
                val cause = result.error as HttpRequestExecutorException
                if (cause is HttpFailure) {
                    val code = cause.statusCode
                    // Example: 404 goes to parseClientError, while 500 reported as a status
                    // failure becomes UnexpectedResponseException.
                    val error: ApiCallException = if (code in 400..499) {
                        parseClientError(request.url, cause)
                    } else {
                        UnexpectedResponseException(request.url, cause)
                    }
                    return Failure(error)
                }
                return Failure(RequestFailedException(request.url, cause))
            }
            // Anything that is not a Failure is taken to be a Success here, and its string passes
            // through unchanged.
            val value = (result as Success<String, HttpRequestExecutorException>).value
            return Success(value)
        } catch (e: Exception) {
            // Also covers exceptions from the casts above, such as a second that is not a Pair;
            // each one is reported as a request failure for this URL.
            return Failure(RequestFailedException(request.url, e))
        }
    }

    /** Kind 30: exchanges a user's activation token for the user's secret (its JSON text). */
    internal suspend fun register(userId: String, activationToken: String): Outcome<String, ApiCallException> {
        // The body is a JSON object with exactly these two string fields, e.g.
        // {"userId":"u1","activationToken":"t1"}.
        val body = kotlinx.serialization.json.buildJsonObject {
            put("userId", kotlinx.serialization.json.JsonPrimitive(userId))
            put("activationToken", kotlinx.serialization.json.JsonPrimitive(activationToken))
        }.toString()
        // first must be a kind 28 delegate, whose execute adds the client header. The URL is the
        // platform URL with /registration appended, so a base ending in /api becomes
        // .../api/registration.
        return (first as TaggedDelegate).execute(ApiRequest(HttpMethod.POST, null, body, null, (second as ApiSettings).platformUrl + "/registration"))
    }

    /**
     * Returns a snapshot of the kind 12 map's cameras in insertion order, taken under the same
     * lock as addCameras so a concurrent add is never half seen. Later adds do not change the
     * returned set.
     */
    fun getCameras(): LinkedHashSet<Any?> {
        synchronized(first!!) {
            return LinkedHashSet<Any?>((second as LinkedHashMap<*, *>).values)
        }
    }

    /**
     * Lists the work_spec_id of every dependency row whose prerequisite_id equals the given id.
     */
    fun getDependentWorkIds(prerequisiteId: String?): ArrayList<String?> {
        val query = RoomQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        // A null id binds SQL NULL, and since = never matches NULL in SQL, the list is then empty.
        if (prerequisiteId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, prerequisiteId)
        }
        val database = first as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = Helpers.queryDatabase(database, query)
        val list = try {
            // The list is pre-sized from the cursor's row count; a NULL column value is kept as a
            // null entry, not skipped.
            val ids = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                ids.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            ids
        } finally {
            // Runs even when reading fails, so the cursor is closed and the acquired query
            // released on every path.
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Copies the factory's ids into an ordered set, so a duplicate id is added once, and stores
     * each camera under its id, replacing any earlier entry. It holds the same lock as getCameras.
     * A CameraUnavailable for any id is rethrown as CameraInitException, and cameras stored before
     * it stay in the map.
     */
    @Throws(CameraInitException::class)
    fun addCameras(factory: CameraFactory) {
        synchronized(first!!) {
            try {
                for (id in LinkedHashSet(factory.availableIds)) {
                    Helpers.logDebug("CameraRepository", "Added camera: $id")
                    (second as LinkedHashMap<Any?, Any?>)[id] = factory.getCamera(id)
                }
            } catch (e: CameraUnavailable) {
                throw CameraInitException(e)
            }
        }
    }

    /**
     * Builds a new object on every call from the two providers' current values: kind 23 makes a
     * ResultDispatcher and any other kind a CaptureRouter.
     */
    override fun get(): Any? {
        return when (kind) {
            23 -> {
                val context = (first as ContextProvider).get() as Context
                val config = (second as ReceiverProvider).get() as IxsafenConfig
                ResultDispatcher(context, config)
            }
            else -> {
                val navigator = (first as Holder).get() as Navigator
                val state = (second as ReceiverProvider).get() as CaptureState
                CaptureRouter(navigator, state)
            }
        }
    }

    /**
     * Reads the debug-meta properties file from the app's assets and returns it as a one-element
     * list. A missing, unreadable or malformed file is logged and yields null instead of throwing.
     */
    override fun loadDebugMeta(): List<Properties>? {
        val logger = second as ILogger
        val assets: AssetManager = (first as Context).assets
        try {
            // use closes the stream on both the return path and the exception paths.
            BufferedInputStream(assets.open("sentry-debug-meta.properties")).use { stream ->
                val properties = Properties()
                properties.load(stream)
                return Collections.singletonList(properties)
            }
        } catch (e: FileNotFoundException) {
            logger.log(SentryLevel.INFO, e, "%s file was not found.", "sentry-debug-meta.properties")
        } catch (e: IOException) {
            logger.log(SentryLevel.ERROR, "Error getting Proguard UUIDs.", e)
        } catch (e: RuntimeException) {
            // Properties.load throws IllegalArgumentException for a malformed escape, and that
            // case lands here.
            logger.log(SentryLevel.ERROR, e, "%s file is malformed.", "sentry-debug-meta.properties")
        }
        return null
    }

    /** Runs the request, retrying as the request's retry policy allows. */
    fun performRequest(request: NetRequest): NetResponse {
        // Taken once before the loop, so every elapsed time below covers all attempts so far, not
        // just the current one.
        val start = SystemClock.elapsedRealtime()
        // Each pass is one attempt. The loop ends only by returning a response or throwing, and a
        // caught IOException that the retry policy still allows leads to another pass.
        while (true) {
            Collections.emptyList<Any>()
            var response: com.android.volley.toolbox.a? = null
            var data: ByteArray? = null
            try {
                val cacheEntry = request.cacheEntry
                val headers: Map<String, String>
                // Without a cache entry no conditional headers are sent. With one, its ETag
                // becomes If-None-Match and a positive last-modified time becomes
                // If-Modified-Since.
                if (cacheEntry == null) {
                    headers = Collections.emptyMap()
                } else {
                    val conditional = HashMap<String, String>()
                    val etag = cacheEntry.etag
                    if (etag != null) {
                        conditional["If-None-Match"] = etag
                    }
                    val lastModified = cacheEntry.lastModified
                    if (lastModified > 0L) {
                        // Builds an HTTP date in GMT with US-English day and month names; a new
                        // SimpleDateFormat is made on each use because that class is not
                        // thread-safe.
                        val format: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                        format.timeZone = TimeZone.getTimeZone("GMT")
                        conditional["If-Modified-Since"] = format.format(Date(lastModified))
                    }
                    headers = conditional
                }
                response = (first as HttpStack).executeRequest(request, headers)
                val statusCode = response.a
                val headerList = Collections.unmodifiableList(response.b)
                // A 304 returns at once through the not-modified helper, without reading any body,
                // so the caller's cached entry stands.
                if (statusCode == 304) {
                    return NetHelpers.notModifiedResponse(request, SystemClock.elapsedRealtime() - start, headerList)
                }
                var content = response.d as InputStream?
                if (content == null) {
                    content = null
                }
                // A missing body stream yields an empty array rather than null.
                data = if (content != null) {
                    NetHelpers.readStream(content, response.c, second as com.android.volley.toolbox.a)
                } else {
                    ByteArray(0)
                }
                val elapsed = SystemClock.elapsedRealtime() - start
                // Logs in debug mode, or whenever the attempts so far took over 3000 ms; e.g. 3200
                // ms is logged even with debug off.
                if (NetLog.DEBUG || elapsed > 3000L) {
                    val size: Any = if (data != null) data.size else "null"
                    NetLog.verbose(
                        "HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                        request, elapsed, size, statusCode, (request.retryPolicy as BackoffRetryPolicy).retryCount
                    )
                }
                // Any status outside 200–299, e.g. 302 or 500, is thrown as a bare IOException so
                // the catch below can classify it using the status and body already read.
                if (statusCode < 200 || statusCode > 299) {
                    throw IOException()
                }
                return NetResponse(statusCode, data, false, SystemClock.elapsedRealtime() - start, headerList)
            } catch (e: IOException) {
                val attempt: TaggedValue
                // A socket timeout is retried whenever the policy still allows it, under the
                // marker socket.
                if (e is SocketTimeoutException) {
                    attempt = TaggedValue("socket", TimeoutFailure(), 15)
                } else {
                    // A bad URL is never retried; it escapes as a RuntimeException.
                    if (e is MalformedURLException) {
                        throw RuntimeException("Bad URL " + request.url, e)
                    }
                    // With a response, the status decides the outcome. 401 and 403 retry as auth
                    // failures, other 4xx throw ClientFailure, 5xx retry only if the request
                    // allows server-error retries, and anything else throws ServerFailure. For
                    // example, 403 retries, 404 throws, 503 retries when allowed and 302 throws.
                    if (response != null) {
                        val statusCode = response.a
                        NetLog.error("Unexpected response code %d for %s", statusCode, request.url)
                        // data is still null when the body read itself failed, and that case
                        // retries as a plain network failure.
                        if (data != null) {
                            val headerList = Collections.unmodifiableList(response.b)
                            val networkResponse = NetResponse(
                                statusCode, data, false, SystemClock.elapsedRealtime() - start, headerList
                            )
                            if (statusCode != 401 && statusCode != 403) {
                                if (statusCode >= 400 && statusCode <= 499) {
                                    throw ClientFailure(networkResponse)
                                }
                                if (statusCode < 500 || statusCode > 599 || !request.shouldRetryServerErrors()) {
                                    throw ServerFailure(networkResponse)
                                }
                                attempt = TaggedValue("server", ServerFailure(networkResponse), 15)
                            } else {
                                attempt = TaggedValue("auth", AuthFailure(networkResponse), 15)
                            }
                        } else {
                            attempt = TaggedValue("network", NetworkFailure(), 15)
                        }
                    } else {
                        // No response means the connection itself failed. It retries only if the
                        // request allows connection-error retries; otherwise it throws at once.
                        if (!request.shouldRetryConnectionErrors()) {
                            throw NoConnectionFailure(e)
                        }
                        attempt = TaggedValue("connection", NoConnectionFailure(), 15)
                    }
                }
                // attempt holds the marker text and the failure to throw if the policy gives up.
                val marker = attempt.first as String
                val retryPolicy = request.retryPolicy
                val timeoutMs = request.timeoutMs
                try {
                    val failure = attempt.second as RequestFailure
                    val policy = retryPolicy as BackoffRetryPolicy
                    // Each failed attempt bumps the count and grows the timeout by the backoff
                    // multiplier, e.g. 2500 ms with multiplier 1.0 becomes 5000 ms. With
                    // maxRetries 1, the first failure (count 1) retries and the second (count 2)
                    // gives up.
                    val attempts = ++policy.retryCount
                    val timeout = policy.currentTimeout
                    policy.currentTimeout = timeout + (timeout * policy.backoffMultiplier).toInt()
                    if (attempts > policy.maxRetries) {
                        throw failure
                    }
                } catch (failure: RequestFailure) {
                    // On giving up, a timeout-giveup marker is recorded using the timeout read
                    // before the policy changed, then the failure is rethrown.
                    request.addMarker("$marker-timeout-giveup [timeout=$timeoutMs]")
                    throw failure
                }
                // A retry marker is recorded and the loop starts the next attempt.
                request.addMarker("$marker-retry [timeout=$timeoutMs]")
            }
        }
    }

    /**
     * Queues the stop on the work task executor instead of stopping inline, so it runs later on
     * that executor's thread; the false flag and the reason go to the runnable unchanged.
     */
    fun stopWork(workSpecId: WorkSpecId, reason: Int) {
        val runnable = StopWorkRunnable(first as Processor, workSpecId, false, reason)
        (second as TaskExecutor).executeOnTaskThread(runnable)
    }

    /**
     * Forwards to the downstream in first; kind 11's onSuccess also sends mapper errors here.
     */
    override fun onError(error: Throwable) {
        (first as SingleSubscriber<Any?>).onError(error)
    }

    /**
     * Only kind 1 reacts; every other kind ignores the failure.
     */
    override fun onFailure(error: Throwable) {
        when (kind) {
            1 -> {
                // Kind 1 accepts only a cancelled surface request as a failure: anything else
                // makes checkState throw before the consumer hears of it, while a cancellation is
                // reported as result code 1 with the surface from second.
                Checks.checkState(
                    error is SurfaceRequestCancelled,
                    "Camera surface session should only fail with request cancellation. Instead failed due to:\n$error"
                )
                val result = SurfaceResult(1, second as Surface)
                (first as Consumer<SurfaceResult>).accept(result)
            }
            else -> return
        }
    }

    /**
     * Kind 1 reports result code 0 for its surface, kind 11 maps the value, and every other kind
     * treats first as a finished capture session of the camera in second.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            1 -> {
                val result = SurfaceResult(0, second as Surface)
                (first as Consumer<SurfaceResult>).accept(result)
            }
            11 -> {
                // The mapper's result must be non-null. A null becomes a NullPointerException
                // that, like any non-fatal mapper error, goes to onError and skips onSuccess,
                // while throwIfFatal rethrows fatal errors instead.
                val mapped = try {
                    val output = (second as Mapper<Any?, Any?>).apply(value)
                    Objects.requireNonNull(output, "The mapper function returned a null value.")
                    output
                } catch (e: Throwable) {
                    ErrorChecks.throwIfFatal(e)
                    onError(e)
                    return
                }
                (first as SingleSubscriber<Any?>).onSuccess(mapped)
            }
            else -> {
                val camera = second as CameraImpl
                // The session leaves the pending set before any state check, so it counts as gone
                // whatever the camera's state.
                camera.pendingSessions.remove(first as CaptureSession)
                val ordinal = camera.state.ordinal
                // Continues only for state ordinal 1 or 4, for 5, or for 6 with a nonzero
                // errorCode; every other state returns here. For example, ordinal 6 with errorCode
                // 0 returns, while with errorCode 2 it logs and goes on.
                if (ordinal != 1 && ordinal != 4) {
                    if (ordinal != 5 && (ordinal != 6 || camera.errorCode == 0)) {
                        return
                    }
                    camera.debugLog("Camera reopen required. Checking if the current camera can be closed safely.", null)
                }
                // The device is closed only after the last pending session finishes, and is set to
                // null so a later callback does not close it again.
                if (camera.pendingSessions.isEmpty()) {
                    if (camera.cameraDevice != null) {
                        camera.debugLog("closing camera", null)
                        camera.cameraDevice.close()
                        camera.cameraDevice = null
                    }
                }
            }
        }
    }

    /**
     * Only kind 6 has its own text, listing the stored quality list and fallback.
     */
    override fun toString(): String {
        return when (kind) {
            6 -> "QualitySelector{preferredQualities=$first, fallbackStrategy=$second}"
            else -> super.toString()
        }
    }

    private fun ignoreError(error: Throwable) {}

    /**
     * General constructor: stores the arguments as given, with no checks.
     */
    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Kind 17 turns url into a URL by way of URI. Bad syntax and a relative URL both raise
     * IllegalArgumentException, and an unknown protocol's MalformedURLException is rewrapped as
     * one too. headers is kept as given.
     */
    constructor(url: String, headers: HashMap<*, *>) {
        kind = 17
        Args.requireNonNull(url, "url is required")
        try {
            first = URI.create(url).toURL()
        } catch (e: MalformedURLException) {
            throw IllegalArgumentException("Failed to compose the Sentry's server URL.", e)
        }
        second = headers
    }

    /**
     * Kind 20 sets the holder's target to a listener wrapping this instance, so this instance is
     * reachable from the holder before the constructor returns.
     */
    constructor(view: HostView, holder: Holder) {
        kind = 20
        first = view
        second = holder
        holder.target = ViewListener(this)
    }

    /**
     * Kind 0 keeps the work database that getDependentWorkIds queries, plus an insert adapter
     * built on the same database.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        second = DependencyInsertAdapter(database, 1)
    }

    constructor(logger: Logger, deviceStorage: DeviceStorage) {
        kind = 25
        first = logger
        second = deviceStorage
    }

    /**
     * Kind 18 keeps the application context when there is one, so loadDebugMeta reads assets
     * without holding a short-lived context; it falls back to the given context if that is null.
     */
    constructor(context: Context, logger: ILogger) {
        kind = 18
        val applicationContext = context.applicationContext
        first = applicationContext ?: context
        second = logger
    }

    /**
     * Kind 27 keeps the executor beside a counter that starts at 0.
     */
    constructor(executor: SequentialExecutor) {
        kind = 27
        first = executor
        second = AtomicInteger(0)
    }

    /**
     * Kind 28 keeps the transport that execute uses in first and the client header pair in second.
     * A non-blank suffix is appended after one space, e.g. suffix app/2 adds " app/2" to the base
     * agent, while a null or blank suffix leaves the base agent alone.
     */
    constructor(httpRequestExecutor: HttpRequestExecutor, userAgentSuffix: String?) {
        kind = 28
        first = httpRequestExecutor
        val userAgent = StringBuilder("MIRACL Android SDK/1.4.0")
            .append(if (userAgentSuffix != null && !userAgentSuffix.isBlank()) " ".plus(userAgentSuffix) else "")
            .toString()
        second = Pair("X-MIRACL-CLIENT", userAgent)
    }

    /** The platform's credentials API: requests go through [requestExecutor] (a kind 28 executor) to [settings]' routes. */
    constructor(requestExecutor: TaggedDelegate, settings: ApiSettings) {
        kind = 30
        first = requestExecutor
        second = settings
    }

    /**
     * Kind 16 prepares the view for input first on API 33 and newer, then makes this instance the
     * holder's target.
     */
    constructor(view: HostView, inputMethodManager: InputMethodManager, holder: Holder) {
        kind = 16
        if (Build.VERSION.SDK_INT >= 33) {
            io.flutter.embedding.engine.renderer.InputViewHelper.prepareForInput(view)
        }
        second = view
        first = inputMethodManager
        holder.target = this
    }

    constructor(tracker: ConstraintTracker) {
        kind = 9
        val value = TaggedValue(10)
        first = tracker
        second = value
    }

    constructor(source: PlaybackSource, sink: PlaybackSink) {
        kind = 4
        first = source
        second = sink
        val pool = BufferPool()
        BufferWrapper(pool)
    }

    /**
     * Fills the fields only for kinds 10 and 12; any other kind leaves both null. For kind 12,
     * first is the lock object and second the map that addCameras and getCameras share.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                first = LongSparseArray<Any>()
                second = PriorityQueue<Any>()
            }
            12 -> {
                first = Any()
                second = LinkedHashMap<Any?, Any?>()
                HashSet<Any>()
            }
        }
    }

    constructor(label: String, callback: () -> Any?) {
        kind = 2
        first = label
        second = callback
    }

    /**
     * Kind 14 keeps the processor and task executor that stopWork uses.
     */
    constructor(processor: Processor, workTaskExecutor: TaskExecutor) {
        kind = 14
        first = processor
        second = workTaskExecutor
    }

    /**
     * Kind 15 creates the flutter/localization method channel with the standard codec, stores it
     * in first and installs a handler built on this instance; second stays null.
     */
    constructor(messenger: DartMessenger) {
        kind = 15
        val handler = Holder(this, 6)
        val channel = MethodChannelImpl(messenger, "flutter/localization", StandardCodec.INSTANCE, null)
        first = channel
        channel.setHandler(handler)
    }

    /**
     * Kind 13 keeps the HTTP stack that performRequest calls; the object created here goes in
     * second and is passed to every body read.
     */
    constructor(stack: HttpStack) {
        kind = 13
        val pool = com.android.volley.toolbox.a()
        first = stack
        second = pool
    }

    /**
     * Kind 6 needs at least one preferred quality or a fallback other than NONE, so an empty list
     * with NONE throws. The list is copied into an unmodifiable list, so later changes to the
     * caller's list do not show.
     */
    constructor(qualities: List<*>, fallback: FallbackPolicy) {
        kind = 6
        Checks.checkArgument(
            !qualities.isEmpty() || fallback != FallbackPolicy.NONE,
            "No preferred quality and fallback strategy."
        )
        first = Collections.unmodifiableList(ArrayList(qualities))
        second = fallback
    }

    /**
     * Kind 29 is built from two parallel lists, casting each color to Int and each position to
     * Float by index. positions must be at least as long as colors or an IndexOutOfBoundsException
     * is thrown, and extra positions are ignored.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        kind = 29
        val size = colors.size
        first = IntArray(size)
        second = FloatArray(size)
        for (i in 0 until size) {
            (first as IntArray)[i] = colors[i] as Int
            (second as FloatArray)[i] = positions[i] as Float
        }
    }

    /**
     * Two colors spread evenly, at positions 0 and 1.
     */
    constructor(startColor: Int, endColor: Int) {
        kind = 29
        first = intArrayOf(startColor, endColor)
        second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three colors, with the middle one at position 0.5.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        kind = 29
        first = intArrayOf(startColor, centerColor, endColor)
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Kind 8 attaches a watcher to the EditText and installs one shared editable factory, created
     * on first use.
     */
    constructor(editText: EditText) {
        kind = 8
        first = editText
        val watcher = EditTextWatcher(editText)
        second = watcher
        editText.addTextChangedListener(watcher)
        // Checked again under the lock, so concurrent first uses create the factory only once.
        if (EditableFactory.instance == null) {
            val lock = EditableFactory.LOCK
            synchronized(lock) {
                if (EditableFactory.instance == null) {
                    val factory = EditableFactory()
                    try {
                        // The class is looked up without being initialized; if the lookup fails,
                        // the factory is still installed, just without that class.
                        EditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            EditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    EditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(EditableFactory.instance)
    }

    companion object {
        @JvmField
        var instance: TaggedDelegate? = null

        @JvmField
        var registry: ListenerRegistry? = null

        @JvmStatic
        fun ofQualities(qualities: List<*>, fallback: FallbackPolicy): TaggedDelegate {
            Checks.checkNotNull(qualities, "qualities cannot be null")
            // Stricter than the constructor: the list must be non-empty whatever the fallback, and
            // each entry must be in Quality.QUALITIES.
            Checks.checkArgument(!qualities.isEmpty(), "qualities cannot be empty")
            for (quality in qualities as List<Quality>) {
                Checks.checkArgument(Quality.QUALITIES.contains(quality), "qualities contain invalid quality: $quality")
            }
            // The constructor repeats its own check and makes the unmodifiable copy.
            return TaggedDelegate(qualities, fallback)
        }

        /** Reads the error details from the body, in either of the two known layouts. */
        @JvmStatic
        internal fun parseClientError(url: String, failure: HttpFailure): ClientErrorException {
            // A blank body skips parsing and gives null details. Otherwise the plain layout is
            // tried first and the wrapped layout only if that fails; parse exceptions are
            // swallowed, so details stay null when neither layout fits.
            val body = failure.responseBody
            var details: TaggedValue? = null
            if (!body.isBlank()) {
                var parsed: TaggedValue? = null
                try {
                    val error = JsonUtil.json.decodeFromString(ErrorBody.serializer(), body)
                    parsed = TaggedValue(error.code, error.info, error.context)
                } catch (e: Exception) {
                }
                if (parsed == null) {
                    try {
                        val wrapped = JsonUtil.json.decodeFromString(WrappedErrorBody.serializer(), body)
                        val error = wrapped.error
                        details = TaggedValue(error.code, error.info, error.context)
                    } catch (e: Exception) {
                    }
                } else {
                    details = parsed
                }
            }
            return ClientErrorException(details, url, failure)
        }
    }
}
