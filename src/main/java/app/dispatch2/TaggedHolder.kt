package app.dispatch2

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import androidx.appcompat.view.menu.d_2
import androidx.camera.core.impl.J0_2
import androidx.camera.core.impl.U0_2
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.l_2
import androidx.datastore.preferences.protobuf.z0_2
import androidx.work.impl.WorkDatabase_Impl
import bitutil.PackBytes
import camerainterop.ExecutorCaptureCallback
import app.bridge3.CompletionContext
import capture.ErrorCompleter
import app.bridge3.PluginBridge
import capture.UploadAction
import capture.UploadCoordinator
import capture.UploadStatus
import rxmixed.AndThenObservable as ChainedSource
import com.google.common.base.Preconditions
import com.ixsafen.android.sdk.capture.internal.model.UploadedArtifact
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import completables.ActionCompletable
import completables.FallbackCompletable
import dbaccess.DatabaseAccessor
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import disposal.DisposableSlots
import eventsink.EventDispatcher
import executors.CallbackExecutor
import framelog.FrameDirection
import framelog.FrameTransport
import framelog.SettingId
import frames.FrameErrorCode
import framing.FrameSettings
import functions.MappingFunction
import inject.InstanceSource as ValueProvider
import io.flutter.plugins.localauth.DeferredCall
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.sentry.W0_2
import io.sentry.a1_2
import io.sentry.h1_2
import io.sentry.s0_2
import java.util.Collections
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.EnumMap
import java.util.Properties
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.serialization.KSerializer
import linking.LinkTarget
import linkstate.LinkState
import app.types.CursorUtils
import app.mainthread.HandlerHolder
import app.tasks.BooleanState
import app.workflow.WorkflowRepository
import bytestring.PathSource
import checks.Checks
import mapping.TypeRefs
import mediautil.ByteConstants
import mediautil.ByteReader
import mediautil.TimestampAdjuster
import messages.MessageRecord
import observers.StreamObserver
import channels.MethodChannelImpl as CallChannel
import channels.StandardCodec as CallCodec
import io.flutter.plugin.common.MethodChannel.MethodCallHandler as CallHandler
import io.flutter.plugin.common.MethodChannel.Result as CallResult
import io.flutter.plugin.common.MethodCall as PlatformCall
import providers.SwitchingProvider
import psreader.PsTimestampReader
import io.flutter.plugin.common.MethodChannel.Result as ReplyResult
import app.net.NetworkResolver
import app.http.RestClient
import io.flutter.plugin.common.BinaryMessenger as ArgHolder
import rpc.Status
import seeking.PackSeeker
import seeking.SeekInput
import seeking.SeekResult
import serialcache.CacheEntry
import serialcache.CacheTable
import serialcache.SerializerBox
import serialcache.SerializerCache
import serialcache.SerializerFactory
import sessionevents.SessionConfig
import sessionevents.SessionEvent
import sessionevents.SessionEventListener
import sessionevents.SigningSessionErrorCompanion
import sessionevents.TaggedSessionEvent
import sharecallback.ShareCallbackManager
import app.bridge.MultiFeatureHolder
import solver.RowContext
import solver.WeightedVariable
import storage.KeyValueStore
import streams.DisposableHolder
import tasks.PendingTask
import app.callbacks.StringBuilderFactory
import toggles.StateListener
import toggles.ToggleGroup
import typekeys.TypeRef

/** Shared holder whose behaviour is chosen by [kind]; [primary] and [secondary] carry the per-kind state. */
open class TaggedHolder(
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
    @JvmField val kind: Int,
) : EventDispatcher, ReadWriteProperty<Any?, Any?>, StreamObserver, CallHandler, SerializerCache, MappingFunction,
    ValueProvider, PackSeeker {

    constructor(secondary: Any?, kind: Int) : this(null, secondary, kind)

    constructor(defaultKeyValueStorage: KeyValueStore, usercentricsKeyValueStorage: KeyValueStore) :
        this(defaultKeyValueStorage, usercentricsKeyValueStorage, 24)

    constructor(restClient: RestClient, networkResolver: NetworkResolver) : this(restClient, networkResolver, 29)

    constructor(share: MultiFeatureHolder, manager: ShareCallbackManager) : this(share, manager, 10)

    constructor(database: WorkDatabase_Impl) : this(database, DatabaseAccessor(database, 4), 0)

    constructor(kind: Int) : this(null, null, kind) {
        when (kind) {
            21 -> primary = HashMap<Any?, Any?>()
            else -> {
                val stream = ByteArrayOutputStream(512)
                primary = stream
                secondary = DataOutputStream(stream)
            }
        }
    }

    constructor(header: W0_2?, items: Collection<*>?) : this(header, items, 18) {
        Checks.requireNonNull(header, "SentryEnvelopeHeader is required.")
        Checks.requireNonNull(items, "SentryEnvelope items are required.")
    }

    constructor(session: CameraCaptureSession, handlerHolder: HandlerHolder?) : this(session, handlerHolder, 28)

    constructor(level: Level?) : this(
        Preconditions.checkNotNull(Logger.getLogger(FrameTransport::class.java.name), "logger"),
        Preconditions.checkNotNull(level, "level"),
        5,
    )

    constructor(row: RowContext?) : this(null, row, 20)

    constructor(cameraId: String?) : this(cameraId, LinkedHashMap<Any?, Any?>(), 14)

    constructor(compute: Function1<*, *>) : this(compute, CacheTable(), 13)

    constructor(eventId: io.sentry.protocol.t_2?, sdkVersion: io.sentry.protocol.r_2?, item: a1_2?) : this(
        W0_2(eventId, sdkVersion, null),
        ArrayList<a1_2?>(1).also { it.add(item) },
        18,
    )

    constructor(value: Any?) : this(Preconditions.checkNotNull(Status.DEFAULT, "status"), value, 4)

    constructor(adjuster: TimestampAdjuster?) : this(adjuster, ByteReader(), 26)

    constructor(titleDescription: String, title: String) : this(titleDescription, title, 16)

    constructor(messenger: ArgHolder?) : this(null, null, 17) {
        val eVar = SwitchingProvider(this, 11)
        val rVar = CallChannel(messenger, "flutter/platform_views", CallCodec.INSTANCE, null)
        primary = rVar
        rVar.setHandler(eVar)
    }

    constructor(listener: SessionEventListener?, errorCompanion: SigningSessionErrorCompanion?, config: SessionConfig?) :
        this(listener, errorCompanion, 3)

    constructor(target: LinkTarget?, state: LinkState?) : this(state, target, 8)

    companion object {
        @JvmStatic
        fun bodyPreview(buffer: ByteSink): String {
            val byteCount = buffer.size
            if (byteCount <= 64L) return buffer.readAll().hex()
            return buffer.readPrefix(Math.min(byteCount, 64L).toInt()).hex() + "..."
        }
    }

    override fun onSubscribe(container: Disposable) {
        when (kind) {
            9 -> {
                var current: AtomicReference<Any?>
                do {
                    current = secondary as AtomicReference<Any?>
                    if (current.compareAndSet(null, container)) {
                        return
                    }
                } while (current.get() == null)
                container.dispose()
            }
            else -> DisposableSlots.attach(secondary as DisposableHolder, container)
        }
    }

    override fun apply(input: Any?): Any? {
        val artifact = input as UploadedArtifact
        val coordinator = primary as UploadCoordinator
        val store = coordinator.repository
        val id = artifact.id
        val request = secondary as ArtifactRequest
        val pending = store.forArtifact(request, id)
        val completer = ErrorCompleter(request)
        val uploadStep = FallbackCompletable(pending, completer, 2)
        val action = UploadAction(coordinator, 0)
        val actionStep = ActionCompletable(action, 2)
        val status = Observable.just(UploadStatus.INSTANCE)
        val followUp = ChainedSource(actionStep, status, 0)
        return ChainedSource(uploadStep, followUp, 0)
    }

    override fun findPackBoundary(input: SeekInput, scanned: Long): SeekResult {
        val startKey = input.position
        val length = Math.min(20000L, input.length - startKey).toInt()
        val pesData = secondary as ByteReader
        pesData.resetLength(length)
        input.peekFully(pesData.data, 0, length, false)

        var searched = -1
        var lastScrOffset = -1
        var lastScrTimestamp = -9223372036854775807L
        while (pesData.bytesLeft() >= 4) {
            // 442 = 0x1BA, the MPEG-PS pack start code
            if (PackBytes.peekInt(pesData.position, pesData.data) != 442) {
                pesData.skip(1)
                continue
            }
            pesData.skip(4)
            val scr = PsTimestampReader.readScr(pesData)
            if (scr != -9223372036854775807L) {
                val adjusted = (primary as TimestampAdjuster).adjust(scr)
                if (adjusted > scanned) {
                    return if (lastScrTimestamp == -9223372036854775807L) {
                        SeekResult(-1, adjusted, startKey)
                    } else {
                        SeekResult(0, -9223372036854775807L, startKey + lastScrOffset)
                    }
                }
                if (100000L + adjusted > scanned) {
                    val offset = startKey + pesData.position
                    return SeekResult(0, -9223372036854775807L, offset)
                }
                lastScrOffset = pesData.position
                lastScrTimestamp = adjusted
            }
            val limit = pesData.limit
            // Skip the rest of the pack: header stuffing, optional system header and PES packets
            run skipPack@{
                if (pesData.bytesLeft() < 10) {
                    pesData.setPosition(limit)
                } else {
                    pesData.skip(9)
                    val stuffingLength = pesData.readUnsignedByte() and 7
                    if (pesData.bytesLeft() < stuffingLength) {
                        pesData.setPosition(limit)
                    } else {
                        pesData.skip(stuffingLength)
                        if (pesData.bytesLeft() >= 4) {
                            // 443 = 0x1BB, the system header start code
                            if (PackBytes.peekInt(pesData.position, pesData.data) == 443) {
                                pesData.skip(4)
                                val headerLength = pesData.readUnsignedShort()
                                if (pesData.bytesLeft() < headerLength) {
                                    pesData.setPosition(limit)
                                    return@skipPack
                                }
                                pesData.skip(headerLength)
                            }
                            while (pesData.bytesLeft() >= 4) {
                                val startCode = PackBytes.peekInt(pesData.position, pesData.data)
                                if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                                    break
                                }
                                pesData.skip(4)
                                if (pesData.bytesLeft() < 2) {
                                    pesData.setPosition(limit)
                                    break
                                }
                                val packetLength = pesData.readUnsignedShort()
                                pesData.setPosition(Math.min(pesData.limit, pesData.position + packetLength))
                            }
                        } else {
                            pesData.setPosition(limit)
                        }
                    }
                }
            }
            searched = pesData.position
        }
        return if (lastScrTimestamp != -9223372036854775807L) {
            SeekResult(-2, lastScrTimestamp, startKey + searched)
        } else {
            SeekResult.NO_RESULT
        }
    }

    fun cancelScheduled() {
        val timer = primary as PluginBridge?
        if (timer != null) {
            (timer.cancelled as AtomicBoolean).set(true)
            (timer.future as ScheduledFuture<*>).cancel(true)
        }
        primary = null
    }

    override fun writeTrailer() {
        val endSyncMarker = ByteConstants.EMPTY
        val pesData = secondary as ByteReader
        pesData.resetData(endSyncMarker.size, endSyncMarker)
    }

    @Throws(CameraAccessException::class)
    fun captureBurst2(
        requests: ArrayList<CaptureRequest>,
        listener: CallbackExecutor?,
        handler: CameraCaptureSession.CaptureCallback?,
    ): Int {
        val callback = ExecutorCaptureCallback(listener, handler)
        return (primary as CameraCaptureSession).captureBurst(requests, callback, (secondary as HandlerHolder).handler)
    }

    override fun serializerFor(key: TypeRef): KSerializer<*>? {
        val entry = (secondary as CacheTable).get(TypeRefs.javaClassOf(key)) as CacheEntry
        val cached = entry.reference.get()
        return ((cached ?: entry.getOrSet(SerializerFactory(this, key))) as SerializerBox).serializer
    }

    fun postToHandler(task: PendingTask) {
        synchronized(task) {}
        val handler = primary as Handler?
        handler?.post(DeferredCall(this, task, 26))
    }

    override fun get(): CompletionContext {
        val navigator = (primary as SwitchingProvider).get() as Navigator
        val design = BooleanState(((secondary as PluginBridge).get() as WorkflowRepository).api, 0)
        return CompletionContext(navigator, design)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = primary

    fun serializeMessage(message: MessageRecord): ByteArray {
        val outputStream = primary as ByteArrayOutputStream
        outputStream.reset()
        val dos = secondary as DataOutputStream
        try {
            dos.writeBytes(message.schemeId)
            dos.writeByte(0)
            val value = message.value
            dos.writeBytes(value ?: "")
            dos.writeByte(0)
            dos.writeLong(message.durationMs)
            dos.writeLong(message.id)
            dos.write(message.payload)
            dos.flush()
            return outputStream.toByteArray()
        } catch (ex: IOException) {
            throw RuntimeException(ex)
        }
    }

    fun getVolleyCacheDir(): File {
        if (primary as File? == null) {
            primary = File((secondary as Context).getCacheDir(), "volley")
        }
        return primary as File
    }

    override fun dispatchEvent(event: SessionEvent) {
        val tagged = TaggedSessionEvent(event, d_2.N((secondary as SigningSessionErrorCompanion).source))
        (primary as SessionEventListener).onEvent(tagged)
    }

    fun buildAttachedUseCases(): J0_2 {
        val builder = J0_2()
        val useCasesWithAttachedState = ArrayList<String>()
        for ((key, value) in secondary as LinkedHashMap<*, *>) {
            val info = value as U0_2
            if (info.attached) {
                builder.add(info.sessionConfig)
                useCasesWithAttachedState.add(key as String)
            }
        }
        CursorUtils.debug(
            "UseCaseAttachState",
            "All use case: " + useCasesWithAttachedState + " for camera: " + (primary as String)
        )
        return builder
    }

    fun getEnabledUseCases(): Collection<androidx.camera.core.impl.SessionConfig> {
        val result = ArrayList<androidx.camera.core.impl.SessionConfig>()
        for (entry in secondary as LinkedHashMap<*, *>) {
            if ((entry.value as U0_2).attached) {
                result.add((entry.value as U0_2).sessionConfig)
            }
        }
        return Collections.unmodifiableCollection(result)
    }

    fun getEnabledUseCaseBindings(): Collection<UseCaseConfig> {
        val result = ArrayList<UseCaseConfig>()
        for (entry in secondary as LinkedHashMap<*, *>) {
            if ((entry.value as U0_2).attached) {
                result.add((entry.value as U0_2).useCaseConfig)
            }
        }
        return Collections.unmodifiableCollection(result)
    }

    @Synchronized
    fun getOrCreateMap(): Map<Any?, Any?> {
        if (secondary as Map<*, *>? == null) {
            secondary = Collections.unmodifiableMap(HashMap(primary as HashMap<Any?, Any?>))
        }
        return secondary as Map<Any?, Any?>
    }

    fun isLoggable2(): Boolean = (primary as Logger).isLoggable(secondary as Level)

    override fun onComplete() {
        when (kind) {
            9 -> (primary as ProducerScope<*>).close(null)
            else -> (primary as StreamObserver).onComplete()
        }
    }

    override fun onError(error: Throwable) {
        when (kind) {
            9 -> (primary as ProducerScope<*>).close(error)
            else -> (primary as StreamObserver).onError(error)
        }
    }

    override fun onMethodCall(call: PlatformCall, result: CallResult) {
        if (call.arguments !is Map<*, *>) throw IllegalArgumentException("Map arguments expected")
        val manager = secondary as ShareCallbackManager
        val available = manager.available
        if (available.compareAndSet(true, false)) {
            SharePlusPendingIntent.a = ""
            available.set(false)
            manager.callback = result as ReplyResult
        } else {
            val originalResult = manager.callback
            originalResult?.success("dev.fluttercommunity.plus/share/unavailable")
            SharePlusPendingIntent.a = ""
            available.set(false)
            manager.callback = result as ReplyResult
        }
        val share = primary as MultiFeatureHolder
        try {
            when (call.method) {
                "share" -> share.shareText(call.argument<Any>("text") as String, call.argument<String>("subject"))
                "shareUri" -> share.shareText(call.argument<Any>("uri") as String, null)
                "shareFiles" -> {
                    val paths = call.argument<List<String>>("paths")!!
                    val mimeTypes = call.argument<List<String>>("mimeTypes")
                    share.shareFiles(paths, call.argument<String>("text"), mimeTypes, call.argument<String>("subject"))
                }
                else -> (result as ReplyResult).notImplemented()
            }
        } catch (e: Throwable) {
            manager.available.set(true)
            manager.callback = null
            (result as ReplyResult).error("Share failed", e.message, e)
        }
    }

    override fun onNext(value: Any?) {
        when (kind) {
            9 -> {
                try {
                    z0_2.A(primary as ProducerScope<*>, value)
                } catch (e: InterruptedException) {
                }
            }
            else -> (primary as StreamObserver).onNext(value)
        }
    }

    fun isUseCaseEnabled(key: String?): Boolean {
        val map = secondary as LinkedHashMap<*, *>
        if (!map.containsKey(key)) return false
        return (map[key] as U0_2).attached
    }

    fun loadPropertiesFile(): Properties? {
        val path = primary as String
        return try {
            val file = File(path)
            if (file.isFile && file.canRead()) {
                BufferedInputStream(FileInputStream(file)).use { stream ->
                    val properties = Properties()
                    properties.load(stream)
                    properties
                }
            } else {
                null
            }
        } catch (e: IOException) {
            (secondary as s0_2).e(h1_2.ERROR, e, "Failed to load Sentry configuration from file: %s", path)
            null
        }
    }

    fun logData(outbound: FrameDirection?, streamId: Int, buffer: ByteSink, byteCount: Int, inFinished: Boolean) {
        if (isLoggable2()) {
            val message = "$outbound DATA: streamId=$streamId endStream=$inFinished " + "length=$byteCount bytes=${bodyPreview(buffer)}"
            (primary as Logger).log(secondary as Level, message)
        }
    }

    fun logGoAway(outbound: FrameDirection?, lastGoodStreamId: Int, errorCode: FrameErrorCode?, debugData: PathSource) {
        if (isLoggable2()) {
            val direction = outbound.toString()
            val code = errorCode.toString()
            val debug = debugData.size()
            val base = ByteSink()
            base.writeAll(debugData)
            val message = "$direction GO_AWAY: lastStreamId=$lastGoodStreamId " +
                "errorCode=$code length=$debug bytes=${bodyPreview(base)}"
            (primary as Logger).log(secondary as Level, message)
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = primary
        primary = value
        val newValue = value as Boolean
        if ((oldValue as Boolean) != newValue) {
            for (listener in (secondary as ToggleGroup).listeners as ArrayList<StateListener>) {
                if (listener.getCurrentState() != newValue) {
                    listener.setCurrentState(newValue)
                }
            }
        }
    }

    fun logPing(outbound: FrameDirection?, payload1: Long) {
        if (isLoggable2()) {
            (primary as Logger).log(secondary as Level, "$outbound PING: ack=false bytes=$payload1")
        }
    }

    override fun toString(): String {
        when (kind) {
            7 -> return "ObservableProperty(value=" + primary + ")"
            20 -> {
                val variable = primary as WeightedVariable?
                var result = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        result = StringBuilderFactory.builderOf(result)
                            .append((primary as WeightedVariable).weights[i])
                            .append(" ")
                            .toString()
                    }
                }
                return StringBuilderFactory.builderOfBoth(result, "] ").append(primary as WeightedVariable?).toString()
            }
            else -> return super.toString()
        }
    }

    fun logRstStream(outbound: FrameDirection?, streamId: Int, errorCode: FrameErrorCode?) {
        if (isLoggable2()) {
            (primary as Logger).log(secondary as Level, "$outbound RST_STREAM: streamId=$streamId errorCode=$errorCode")
        }
    }

    fun logSettings(outbound: FrameDirection?, settings: FrameSettings) {
        if (isLoggable2()) {
            val builder = StringBuilder().append(outbound).append(" SETTINGS: ack=false settings=")
            val bytes = EnumMap<SettingId, Int>(SettingId::class.java)
            for (id in SettingId.values()) {
                if (settings.isSet(id.bit())) {
                    val index = id.bit()
                    bytes[id] = (settings.values as IntArray)[index]
                }
            }
            val message = builder.append(bytes.toString()).toString()
            (primary as Logger).log(secondary as Level, message)
        }
    }

    fun logWindowUpdate(outbound: FrameDirection?, streamId: Int, windowSizeIncrement: Long) {
        if (isLoggable2()) {
            (primary as Logger).log(secondary as Level, "$outbound WINDOW_UPDATE: streamId=$streamId windowSizeIncrement=$windowSizeIncrement")
        }
    }

    @Throws(CameraAccessException::class)
    fun setRepeatingRequest2(
        request: CaptureRequest,
        listener: CallbackExecutor?,
        handler: CameraCaptureSession.CaptureCallback?,
    ): Int {
        val callback = ExecutorCaptureCallback(listener, handler)
        return (primary as CameraCaptureSession).setRepeatingRequest(request, callback, (secondary as HandlerHolder).handler)
    }

    fun updateUseCase(
        key: String?,
        sessionConfig: androidx.camera.core.impl.SessionConfig?,
        useCaseConfig: UseCaseConfig?,
        streamSpec: l_2?,
        captureTypes: List<*>?,
    ) {
        val map = secondary as LinkedHashMap<Any?, Any?>
        if (!map.containsKey(key)) {
            return
        }
        val info = U0_2(sessionConfig, useCaseConfig, streamSpec, captureTypes)
        val previous = map[key] as U0_2
        info.attached = previous.attached
        info.active = previous.active
        map[key] = info
    }
}
