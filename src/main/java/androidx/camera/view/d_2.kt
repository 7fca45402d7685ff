/*
 * Bundles many unrelated roles into one class, chosen by an integer kind that each constructor
 * sets, with three untyped slots b, c and d holding the state of that role. The roles include a
 * Flutter event-stream handler that tracks one active sink, consent actions that branch on a UI
 * variant, a work request builder that renews its id and spec after each build, a view-model
 * lookup over a store and factory, an AES/CBC cipher whose key is kept wrapped in shared
 * preferences, reflective calls on SSL sockets, and an extractor output that transcodes text
 * tracks. A role's methods cast the slots to the types its constructor stored, so the constructor
 * fixes which methods can be called. Only onFailure, onSuccess and toString branch on kind; the
 * other methods ignore it.
 */
package androidx.camera.view

import action.InteractionType
import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.util.Base64
import android.util.Log
import android.util.SparseArray
import android.view.Choreographer
import android.view.Surface
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.Data
import biometric.ExternalTokenRepository
import biometric.InternalTokenRepository
import bridge.Endpoint
import capture.DocumentSelection
import channel.ChannelSink
import channel.MessageHandler
import channel.StandardCodec
import channel.StreamChannel
import channel.StreamListener
import checks.Checks
import com.google.android.gms.tasks.OnSuccessListener
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.api.client.data.DocSide
import com.usercentrics.sdk.UserDecision
import com.usercentrics.sdk.ui.PredefinedUIResponse
import common.KeyWrapper
import common.LazyProvider
import common.MessageChannel
import common.SharedFunction
import common.WorkSpecRecord
import consent.AriaLabels
import consent.ConsentKind
import consent.CookieInformationLabels
import consent.LanguageSettings
import consent.ServiceLabels
import consent.DecisionSplitter
import converter.BodyConverter
import customization.CustomizationSettings
import errors.NoBranchMatchedException
import extractor.OutputSink
import extractor.SeekTable
import extractor.TrackSink
import extras.EmptyExtras
import extras.WritableExtras
import flow.CaptureStepMapper
import frames.FrameScheduler
import functions.Mapper
import futures.ResultCallback
import hooks.Hook
import inject.SharedHandler
import inject.ValueProvider
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.view.FlutterCallbackInformation
import io.reactivex.rxjava3.core.Observable
import io.sentry.ILogger
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.SSLSocket
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import layer.UiLayer
import app.header.HeaderData
import app.ui.footer.FooterData
import loader.LoaderSupport
import location.UpdateListeners
import messaging.Reply
import navigation.Screen
import privacy.AnalyticsEvent
import app.consent4.LoadContext as ConsentSdk
import provider.InstanceProvider
import result.MethodResult
import selection.DocumentTypesState
import sms.SmsReceiver
import sms.SmsRetrieverPlugin
import subtitle.ParserFactory
import subtitle.TranscodingTrackSink
import tracing.BaggageEntries
import variant.UiVariant
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Each instance plays one of several roles, picked by kind in the constructor. Methods cast b, c
 * and d to the types of their role, so calling a method that belongs to another role fails with
 * ClassCastException.
 */
class d_2 : ResultCallback<Any?>, Hook, Mapper, OutputSink, MessageHandler, BodyConverter, OnSuccessListener<Any?>,
    InstanceProvider {

    /**
     * Role selector. Constructors set it, but it is read only by onFailure, onSuccess and
     * toString; other methods rely on b, c and d holding the types they cast to.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First slot. For example, it holds the consent SDK for kind 17, the work id UUID for kind 5,
     * the Cipher for kind 11 and the stream listener for kind 25.
     */
    @JvmField
    var b: Any? = null

    /**
     * Second slot. For example, it holds the SecureRandom for kind 11, the WorkSpecRecord for kind
     * 5, the active-sink AtomicReference for kind 25 and the FlutterJNI for kind 18.
     */
    @JvmField
    var c: Any? = null

    /**
     * Third slot. For example, it holds the AES key for kind 11, the tag set for kind 5, the
     * StreamChannel for kind 25 and the per-id transcoding sinks for kind 24.
     */
    @JvmField
    var d: Any? = null

    /**
     * The argument order is shuffled: third goes to d, first to b and second to c. The caller
     * picks kind, which is how the kinds used by onFailure and onSuccess get their slots.
     */
    constructor(third: Any?, kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        d = third
        b = first
        c = second
    }

    // The flag only tells this overload apart from the others.
    constructor(first: Any?, second: Any?, third: Any?, kind: Int, flag: Boolean) {
        // Unlike the four-argument constructor, the arguments map in order: first to b, second to
        // c and third to d.
        this.kind = kind
        b = first
        c = second
        d = third
    }

    /**
     * Kind 10 only holds three settings values; nothing else happens at construction.
     */
    constructor(customization: CustomizationSettings, language: LanguageSettings, labels: d_2) {
        kind = 10
        b = customization
        c = language
        d = labels
    }

    /**
     * Kind 26 backs convert(). b is the media type, c the serializer for the value, and d the
     * object whose value is the Json instance.
     */
    constructor(contentType: MediaType, saver: KSerializer<*>, serializer: io.sentry.util.d_2) {
        kind = 26
        b = contentType
        c = saver
        d = serializer
    }

    /**
     * Kind 9 only holds three label values.
     */
    constructor(general: androidx.appcompat.widget.M1_2, service: ServiceLabels, ariaLabels: AriaLabels) {
        kind = 9
        b = general
        c = service
        d = ariaLabels
    }

    /**
     * Kind 17 backs acceptAll, denyAll and saveDecisions. The variant's ordinal picks the consent
     * path, and controllerId is returned in every response.
     */
    constructor(usercentricsSDK: ConsentSdk, variant: UiVariant, controllerId: String) {
        kind = 17
        b = usercentricsSDK
        c = variant
        d = controllerId
    }

    /**
     * Kind 15 only holds the title string and two label objects.
     */
    constructor(vendorsOutsideEU: String, nonTCFLabels: d_2, cookieInformation: CookieInformationLabels) {
        kind = 15
        b = vendorsOutsideEU
        c = nonTCFLabels
        d = cookieInformation
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        CertificateException::class,
        IllegalBlockSizeException::class
    )
    /**
     * Kind 11 sets up encrypt(). b gets the cipher, c the random source, and d the AES key, which
     * is read back in wrapped form from shared preferences or created and stored on first use.
     */
    constructor(context: Context, keyWrapper: KeyWrapper) {
        kind = 11
        // The random source must exist before the key is generated below, and it is reused for
        // every IV in encrypt().
        c = SecureRandom()
        val keyName = getAESPreferencesKey()
        val preferences = context.getSharedPreferences("FlutterSecureKeyStorage", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        // The entry holds the Base64 text of the key as wrapped by keyWrapper; null means no key
        // has been stored yet.
        val storedKey = preferences.getString(keyName, null)
        // Created once here and re-initialised on every encrypt() call.
        b = getCipher()
        if (storedKey != null) {
            try {
                // On success the constructor returns here and never writes to preferences, so the
                // stored key stays as it is.
                d = keyWrapper.unwrap(Base64.decode(storedKey, Base64.DEFAULT))
                return
            } catch (e: Exception) {
                // A stored key that cannot be unwrapped is only logged. Control then falls
                // through, and the entry is overwritten with a newly generated key.
                Log.e("StorageCipher18Impl", "unwrap key failed", e)
            }
        }
        // Nothing stored yet or unwrapping failed: create a new key and store it wrapped
        val keyBytes = ByteArray(16)
        (c as SecureRandom).nextBytes(keyBytes)
        // The 16 random bytes give a 128-bit AES key.
        val secretKey = SecretKeySpec(keyBytes, "AES")
        d = secretKey
        // The wrapping key must already be in the Android keystore under keyWrapper.alias. If it
        // has no certificate or no public key, the constructor throws before anything is written.
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val alias = keyWrapper.alias
        val certificate = keyStore.getCertificate(alias)
            ?: throw Exception("No certificate found under alias: $alias")
        val publicKey = certificate.publicKey ?: throw Exception("No key found under alias: $alias")
        val cipher = keyWrapper.cipher()
        // Only the public key is needed to wrap; reading the key back on a later run goes through
        // keyWrapper.unwrap.
        cipher.init(Cipher.WRAP_MODE, publicKey, keyWrapper.parameterSpec())
        editor.putString(keyName, Base64.encodeToString(cipher.wrap(secretKey), Base64.DEFAULT))
        // apply() writes asynchronously, but the key is already in d, so this instance can encrypt
        // at once.
        editor.apply()
    }

    /**
     * Kind 5 starts a work request builder. b is a fresh id, c a WorkSpecRecord for that id and
     * worker class, and d the tag set, which starts with the worker class name.
     */
    constructor(workerClass: Class<*>) {
        kind = 5
        val id = UUID.randomUUID()
        b = id
        val idText = (b as UUID).toString()
        val workerClassName = workerClass.name
        c = WorkSpecRecord(idText, workerClassName = workerClassName)
        d = mutableSetOf(workerClass.name)
    }

    /**
     * Kind 13 only holds the header, footer and content settings.
     */
    constructor(headerSettings: HeaderData, footerSettings: FooterData, contentSettings: List<*>) {
        kind = 13
        b = headerSettings
        c = footerSettings
        d = contentSettings
    }

    /**
     * Kind 4 backs both get(modelClass) overloads. b stores view models by key, c creates missing
     * ones, and d supplies the extras passed to the factory.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultCreationExtras: CreationExtras) {
        kind = 4
        b = store
        c = factory
        d = defaultCreationExtras
    }

    /**
     * Kind 24 wraps an extractor output. Calls go to b; text tracks get a TranscodingTrackSink
     * built with c and cached by track id in d.
     */
    constructor(output: OutputSink, parserFactory: ParserFactory) {
        kind = 24
        b = output
        c = parserFactory
        d = SparseArray<Any?>()
    }

    /**
     * With empty creation extras, a factory sees only the key that get() adds.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) :
        this(store, factory, EmptyExtras.INSTANCE)

    /**
     * Kind 14 only holds the context, the location manager and a new UpdateListeners in d.
     */
    constructor(context: Context, locationManager: LocationManager) {
        kind = 14
        d = UpdateListeners()
        b = context
        c = locationManager
    }

    /**
     * This builds a kind 22 instance from another one. b and c are cast and passed on as they are.
     * A non-null baggage in d is rebuilt from its values, mutable flag and logger, and a null d
     * stays null.
     */
    constructor(other: d_2) : this(
        other.b as io.sentry.protocol.t_2,
        other.c as io.sentry.M1_2,
        (other.d as BaggageEntries?)?.let {
            BaggageEntries(it.values as HashMap<*, *>, it.mutable, it.logger as ILogger)
        },
        22,
        false
    )

    /**
     * Kind 18 sets a SharedHandler around this instance as the handler of the
     * "flutter/accessibility" channel, and keeps in c the JNI that dispatchSemanticsAction uses.
     */
    constructor(messenger: Endpoint, flutterJNI: FlutterJNI) {
        kind = 18
        val handler = SharedHandler(this, 3)
        val channel = MessageChannel(messenger, "flutter/accessibility", StandardCodec.INSTANCE, null)
        b = channel
        channel.setMessageHandler(handler)
        c = flutterJNI
    }

    /**
     * Takes the store, factory and extras from the activity, so view models belong to that
     * activity's store.
     */
    constructor(activity: FragmentActivity) : this(
        activity.viewModelStore,
        activity.defaultViewModelProviderFactory,
        activity.defaultViewModelCreationExtras
    )

    /**
     * An owner without a default factory contributes empty extras.
     */
    constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) : this(
        owner.viewModelStore,
        factory,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else EmptyExtras.INSTANCE
    )

    /**
     * Kind 12 only holds three title and description strings.
     */
    constructor(processingLocationTitle: String, thirdPartyCountriesTitle: String, thirdPartyCountriesDescription: String) {
        kind = 12
        b = processingLocationTitle
        c = thirdPartyCountriesTitle
        d = thirdPartyCountriesDescription
    }

    /**
     * Kind 25 serves onMessage. d is the channel whose codec decodes calls, b is the listener, and
     * c holds the single active sink, which stays empty until a listen call arrives.
     */
    constructor(channel: StreamChannel, listener: StreamListener) {
        kind = 25
        d = channel
        c = AtomicReference<Any?>(null)
        b = listener
    }

    /**
     * Kind 3 keeps the scheduler, the Choreographer and a helper built around this instance.
     * Choreographer.getInstance() is per thread and needs a thread with a Looper, so this
     * constructor must run on one.
     */
    constructor(scheduler: FrameScheduler) {
        kind = 3
        b = scheduler
        c = Choreographer.getInstance()
        d = androidx.dynamicanimation.animation.a(this)
    }

    /**
     * Kinds 8, 19 and 22 get their own slot setup, and kind 27 leaves every slot null. Every other
     * kind gets two empty lists in b and c, with d left null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                val loader = LoaderSupport(24)
                val hints = io.sentry.hints.i_2(24)
                b = HashSet<Any?>()
                c = loader
                d = hints
            }
            // Kind 19 holds only a concurrent queue in b.
            19 -> b = ConcurrentLinkedQueue<Any?>()
            22 -> {
                // Kind 22 starts with new objects in b and c and no baggage; the copy constructor
                // also yields kind 22.
                b = io.sentry.protocol.t_2(null as UUID?)
                c = io.sentry.M1_2()
                d = null
            }
            27 -> {
            }
            else -> {
                b = Collections.emptyList<Any?>()
                c = Collections.emptyList<Any?>()
            }
        }
    }

    /**
     * The three kind 23 constructors always put the options in c. The bytes go to d and the items
     * to b when given, and those slots are null otherwise.
     */
    constructor(options: io.sentry.android.core.w_2) {
        kind = 23
        c = options
        d = null
        b = null
    }

    constructor(options: io.sentry.android.core.w_2, bytes: ByteArray) {
        kind = 23
        c = options
        d = bytes
        b = null
    }

    constructor(options: io.sentry.android.core.w_2, bytes: ByteArray, items: ArrayList<*>) {
        kind = 23
        c = options
        d = bytes
        b = items
    }

    /**
     * Handles the two calls of an event stream. "listen" installs a new sink, cancelling any
     * stream still open; "cancel" closes the active stream; any other method gets a null reply.
     * Replies are encoded with the channel's codec.
     */
    override fun onMessage(buffer: ByteBuffer?, reply: Reply) {
        val channel = d as StreamChannel
        val call = channel.codec.decodeCall(buffer)
        val method = call.method
        val isListen = method == "listen"
        @Suppress("UNCHECKED_CAST")
        val activeSink = c as AtomicReference<Any?>
        val name = channel.name
        val codec = channel.codec
        val listener = b as StreamListener
        val arguments = call.arguments
        if (isListen) {
            // Each listen call gets a new sink. getAndSet swaps it in atomically, and a non-null
            // previous value means a stream was still open.
            val sink = ChannelSink(this)
            if (activeSink.getAndSet(sink) != null) {
                try {
                    // The old stream is cancelled with null arguments, not this call's arguments.
                    // If cancelling fails, the failure is logged and the new stream is still
                    // opened.
                    listener.onCancel(null)
                } catch (e: RuntimeException) {
                    Log.e("EventChannel#$name", "Failed to close existing event stream", e)
                }
            }
            try {
                listener.onListen(arguments, sink)
                reply.reply(codec.encodeSuccess(null))
            } catch (e: RuntimeException) {
                // If onListen throws, the slot is cleared so that a later cancel reports no active
                // stream, and the caller gets an error reply carrying the exception message.
                activeSink.set(null)
                Log.e("EventChannel#$name", "Failed to open event stream", e)
                reply.reply(codec.encodeError("error", e.message, null))
            }
        } else if (method == "cancel") {
            // The slot is cleared before onCancel runs, so even a failing onCancel leaves no
            // active stream.
            if (activeSink.getAndSet(null) != null) {
                try {
                    listener.onCancel(arguments)
                    reply.reply(codec.encodeSuccess(null))
                } catch (e: RuntimeException) {
                    Log.e("EventChannel#$name", "Failed to close event stream", e)
                    reply.reply(codec.encodeError("error", e.message, null))
                }
            } else {
                // A cancel with nothing open, such as a second cancel after one that succeeded,
                // gets an error reply rather than being ignored.
                reply.reply(codec.encodeError("error", "No active stream to cancel", null))
            }
        } else {
            reply.reply(null)
        }
    }

    /**
     * Picks the accept path from the variant's ordinal: 0 accepts all, 1 saves a CCPA opt-out of
     * false, and 2 accepts all TCF purposes for the given layer; any other ordinal throws. The
     * matching layer event is then tracked, and the consents are returned with the controller id
     * from d.
     */
    fun acceptAll(fromLayer: UiLayer): PredefinedUIResponse {
        val variantIndex = (c as UiVariant).ordinal
        val sdk = b as ConsentSdk
        val consents = when (variantIndex) {
            0 -> sdk.acceptAll(ConsentKind.EXPLICIT)
            1 -> sdk.saveOptOutForCCPA(false, ConsentKind.EXPLICIT)
            2 -> sdk.acceptAllForTCF(fromLayer, ConsentKind.EXPLICIT)
            else -> throw NoBranchMatchedException(0)
        }
        // Every layer other than FIRST_LAYER is tracked as the second layer.
        sdk.track(
            if (fromLayer == UiLayer.FIRST_LAYER) AnalyticsEvent.ACCEPT_ALL_FIRST_LAYER
            else AnalyticsEvent.ACCEPT_ALL_SECOND_LAYER
        )
        return PredefinedUIResponse(InteractionType.ACCEPT_ALL, consents, d as String)
    }

    /**
     * Turns a chosen document into a capture flow that always starts with the front side of a
     * document capture for the selection's type and country code. It returns the launcher's
     * observable chained through a SharedFunction built from the mapper and the types state.
     */
    override fun apply(o: Any?): Any {
        val selection = o as DocumentSelection
        val type = CaptureType.DOCUMENT
        val documentType = selection.documentType
        val side = DocSide.FRONT
        val countryCode = selection.countryCode
        val bundle = CaptureStepDataBundle(type, documentType, countryCode, null, side)
        val state = d as DocumentTypesState
        val documentTypes = state.documentTypes
        val mapper = b as CaptureStepMapper
        // The selection counts as single only when the map has exactly one entry whose list has
        // exactly one item. For example, one entry with two types gives true, and an empty map
        // also gives true.
        val hasMultipleChoices =
            !(documentTypes.size == 1 && (documentTypes.values.first() as List<*>).size == 1)
        val screen = c as Screen
        val observable: Observable<*> =
            mapper.launcher.start(screen, bundle, hasMultipleChoices).flatMap(SharedFunction(mapper, state, 22))
        return observable
    }

    /**
     * Builds a WorkRequest from the current id, spec and tags, then enforces the expedited rules.
     * Before returning, it puts a new id in b and, in c, a new spec made from the old one.
     */
    fun build(): androidx.work.WorkRequest {
        val id = b as UUID
        val spec = c as WorkSpecRecord
        @Suppress("UNCHECKED_CAST")
        val tags = d as Set<String>
        // The request is created before the checks, but it is returned only if they pass.
        val request = androidx.work.WorkRequest(id, spec, tags)
        val constraints = (c as WorkSpecRecord).constraints
        // By operator precedence, the API 24 test applies only to content-URI triggers; idle,
        // charging and battery-not-low count on every API level. For example, requiresCharging on
        // API 23 still makes this true.
        val hasUnsupportedConstraints =
            Build.VERSION.SDK_INT >= 24 && constraints.hasContentUriTriggers() || constraints.requiresDeviceIdle || constraints.requiresCharging || constraints.requiresBatteryNotLow
        val currentSpec = c as WorkSpecRecord
        // For work that is not expedited, neither check applies, so any constraints and any delay
        // are accepted.
        if (currentSpec.expedited) {
            if (hasUnsupportedConstraints) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            // Only a positive delay is rejected; a delay of zero passes.
            if (currentSpec.initialDelay > 0L) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }
        // Give the builder a fresh id and its own copy of the spec for the next request
        val newUuid = UUID.randomUUID()
        b = newUuid
        val newId = newUuid.toString()
        val other = c as WorkSpecRecord
        // Every field is carried over except the id, which becomes the new UUID's string, so the
        // spec's id keeps matching b.
        c = WorkSpecRecord(
            id = newId,
            state = other.state,
            workerClassName = other.workerClassName,
            inputMergerClassName = other.inputMergerClassName,
            input = Data(other.input),
            output = Data(other.output),
            initialDelay = other.initialDelay,
            intervalDuration = other.intervalDuration,
            flexDuration = other.flexDuration,
            constraints = androidx.work.Constraints(other.constraints),
            runAttemptCount = other.runAttemptCount,
            backoffPolicy = other.backoffPolicy,
            backoffDelayDuration = other.backoffDelayDuration,
            lastEnqueueTime = other.lastEnqueueTime,
            minimumRetentionDuration = other.minimumRetentionDuration,
            scheduleRequestedAt = other.scheduleRequestedAt,
            expedited = other.expedited,
            outOfQuotaPolicy = other.outOfQuotaPolicy,
            periodCount = other.periodCount,
            scheduleOverride = other.scheduleOverride,
            overrideGeneration = other.overrideGeneration,
            stopReason = other.stopReason
        )
        // d is not reset, so the next request is built with the same tags.
        return request
    }

    /**
     * Deny-all mirrors acceptAll(). For ordinal 1 the CCPA opt-out is saved as true.
     */
    fun denyAll(fromLayer: UiLayer): PredefinedUIResponse {
        val variantIndex = (c as UiVariant).ordinal
        val sdk = b as ConsentSdk
        // Only ordinal 2 passes fromLayer into the consent call; ordinals 0 and 1 use it only for
        // tracking.
        val consents = when (variantIndex) {
            0 -> sdk.denyAll(ConsentKind.EXPLICIT)
            1 -> sdk.saveOptOutForCCPA(true, ConsentKind.EXPLICIT)
            2 -> sdk.denyAllForTCF(fromLayer, ConsentKind.EXPLICIT)
            else -> throw NoBranchMatchedException(0)
        }
        sdk.track(
            if (fromLayer == UiLayer.FIRST_LAYER) AnalyticsEvent.DENY_ALL_FIRST_LAYER
            else AnalyticsEvent.DENY_ALL_SECOND_LAYER
        )
        return PredefinedUIResponse(InteractionType.DENY_ALL, consents, d as String)
    }

    /**
     * Encodes value to JSON text with the serializer in c and the Json held by d, then wraps the
     * text in a request body of the media type in b.
     */
    override fun convert(value: Any?): Any {
        val serializer = d as io.sentry.util.d_2
        val contentType = b as MediaType
        @Suppress("UNCHECKED_CAST")
        val saver = c as KSerializer<Any?>
        return RequestBody.create(contentType, (serializer.value as Json).encodeToString(saver, value))
    }

    /**
     * Forwards to the JNI kept in c by the kind 18 constructor.
     */
    fun dispatchSemanticsAction(virtualViewId: Int, action: io.flutter.view.AccessibilityAction) {
        (c as FlutterJNI).dispatchSemanticsAction(virtualViewId, action)
    }

    /**
     * Seek information passes straight to the wrapped output; only track() adds wrapping.
     */
    override fun seekMap(seekTable: SeekTable) {
        (b as OutputSink).seekMap(seekTable)
    }

    /**
     * Same as the two-argument overload, but it also passes the action arguments on.
     */
    fun dispatchSemanticsAction(virtualViewId: Int, action: io.flutter.view.AccessibilityAction, args: Serializable?) {
        (c as FlutterJNI).dispatchSemanticsAction(virtualViewId, action, args)
    }

    // Prepends a fresh random IV to the ciphertext.
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    fun encrypt(input: ByteArray): ByteArray {
        // The IV length equals the AES block size and must match what getParameterSpec wraps.
        val ivSize = getIvSize()
        val iv = ByteArray(ivSize)
        (c as SecureRandom).nextBytes(iv)
        val spec = getParameterSpec(iv)
        val key = d as Key
        val cipher = b as Cipher
        // The cipher in b is re-initialised on each call with the key in d and this call's IV.
        cipher.init(Cipher.ENCRYPT_MODE, key, spec)
        val encrypted = cipher.doFinal(input)
        // With PKCS7 padding, a 20-byte input gives 32 bytes of ciphertext, so the output is 48
        // bytes. A reader must split off the first 16 bytes as the IV.
        val output = ByteArray(encrypted.size + ivSize)
        System.arraycopy(iv, 0, output, 0, ivSize)
        System.arraycopy(encrypted, 0, output, ivSize, encrypted.size)
        return output
    }

    /**
     * Returns the external token repository when the config has a biometric token callback, and
     * the internal one otherwise. All three providers are read before the choice, so both
     * repositories are fetched either way.
     */
    override fun get(): Any {
        val config = (b as ValueProvider).get() as IxsafenConfig
        val internalRepository = (c as SharedFunction).get() as InternalTokenRepository
        val externalRepository = (d as LazyProvider).get() as ExternalTokenRepository
        return if (config.biometricTokenCallback != null) externalRepository else internalRepository
    }

    /**
     * Forms the default key from the canonical name; for example, a class com.example.MainModel is
     * stored under "androidx.lifecycle.ViewModelProvider.DefaultKey:com.example.MainModel". Each
     * class therefore has one default instance per store.
     */
    fun get(modelClass: Class<*>): ViewModel {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
    }

    /**
     * Returns the stored model when it is an instance of modelClass, after letting a requery-aware
     * factory see it. Otherwise it creates a model with the extras from d plus the key, stores it
     * under the key and clears whatever it replaced.
     */
    fun get(modelClass: Class<*>, key: String): ViewModel {
        val store = b as ViewModelStore
        val models = store
        val model = models[key] as ViewModel?
        val factory = c as ViewModelProvider.Factory
        // A missing or wrongly typed stored value fails isInstance, so it is replaced rather than
        // returned.
        if (modelClass.isInstance(model)) {
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(model!!)
            return model as ViewModel
        }
        val extras = WritableExtras(d as CreationExtras)
        extras.set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY, key)
        @Suppress("UNCHECKED_CAST")
        val viewModelClass = modelClass as Class<ViewModel>
        val created = try {
            // AbstractMethodError comes from a factory that lacks the create overload taking
            // extras, so the one-argument form is the fallback.
            factory.create(viewModelClass, extras)
        } catch (e: AbstractMethodError) {
            factory.create(viewModelClass)
        }
        // A model of another class stored under the same key is replaced here and cleared.
        val previous = models.put(key, created) as ViewModel?
        previous?.onCleared()
        return created
    }

    /**
     * Name of the preference entry that holds the wrapped AES key. Changing it makes the kind 11
     * constructor find nothing and create a new key.
     */
    fun getAESPreferencesKey(): String = "VGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK"

    /**
     * CBC with PKCS7 padding, so the ciphertext is always a whole number of 16-byte blocks.
     */
    fun getCipher(): Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")

    /**
     * Matches the 16-byte AES block size, which CBC needs as its IV length.
     */
    fun getIvSize(): Int = 16

    /**
     * Looks up the method named in c, with the parameter types in d, on cls or its nearest public
     * superclass. If b holds a return type, a method whose return type is not assignable to it is
     * treated as absent; a null b accepts any return type.
     */
    fun getMethod(cls: Class<*>?): Method? {
        @Suppress("UNCHECKED_CAST")
        var method = getPublicMethod(cls, c as String?, d as Array<Class<*>>?)
        if (method != null) {
            val returnType = b as Class<*>?
            if (returnType != null && !returnType.isAssignableFrom(method.returnType)) {
                method = null
            }
        }
        return method
    }

    fun getParameterSpec(iv: ByteArray): AlgorithmParameterSpec = IvParameterSpec(iv)

    /**
     * Dispatch depends on kind. Kind 0 hands every pending item to c and then empties the list.
     * Kind 1 cancels the future in c without interrupting only when the failure is a t_2. Every
     * other kind reports result code 1 with the surface.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            0 -> {
                (d as f_2).e = null
                @Suppress("UNCHECKED_CAST")
                val pending = b as ArrayList<androidx.camera.core.impl.CameraCaptureCallback>
                if (pending.isNotEmpty()) {
                    for (item in pending) {
                        (c as androidx.camera.core.impl.F_2).j(item)
                    }
                    // The list is emptied after handing the items over, so the same items are not
                    // passed to c again.
                    pending.clear()
                }
            }
            1 -> if (t is androidx.camera.viewfinder.t_2) {
                Checks.checkState((c as androidx.concurrent.futures.m_2).cancel(false), null)
            } else {
                Checks.checkState((b as androidx.concurrent.futures.j_2).set(null), null)
            }
            else -> {
                // Any failure other than a request cancellation fails this check; only a
                // cancellation leads to result code 1 being sent with the surface in c.
                Checks.checkState(
                    t is androidx.camera.viewfinder.t_2,
                    "Camera surface session should only fail with request cancellation. Instead failed due to:\n$t"
                )
                val result = androidx.camera.viewfinder.a(1, c as Surface)
                @Suppress("UNCHECKED_CAST")
                (b as Consumer<androidx.camera.viewfinder.a>).accept(result)
            }
        }
    }

    /**
     * Kind 0 clears the reference in d, kind 1 completes the future in b with null, and kind 2
     * reports result code 0 with the surface in c. Every other kind replaces the SMS receiver of
     * the plugin in d and then completes the method result in c with null.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            0 -> {
                (d as f_2).e = null
            }
            1 -> Checks.checkState((b as androidx.concurrent.futures.j_2).set(null), null)
            2 -> {
                val result = androidx.camera.viewfinder.a(0, c as Surface)
                @Suppress("UNCHECKED_CAST")
                (b as Consumer<androidx.camera.viewfinder.a>).accept(result)
            }
            else -> {
                val plugin = d as SmsRetrieverPlugin
                // The plugin's previous receiver is unregistered before a new one is made with the
                // string in b.
                plugin.unregisterReceiver()
                val receiver = SmsReceiver(WeakReference(plugin), b as String)
                plugin.receiver = receiver
                // From API 33, registration goes through a helper instead of the plain
                // registerReceiver call; both listen for the same SMS-retrieved action.
                if (Build.VERSION.SDK_INT >= 33) {
                    io.sentry.android.core.A_2.A(
                        plugin.context, receiver,
                        IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                    )
                } else {
                    plugin.context.registerReceiver(
                        receiver,
                        IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                    )
                }
                (c as MethodResult).success(null)
            }
        }
    }

    /**
     * Returns the path of the flutter library file inside the app's private "lib" directory, named
     * by mapLibraryName, for example libflutter.so on Android. getDir creates the directory if it
     * is missing.
     */
    fun p(context: Context): File {
        val libraryName = System.mapLibraryName("flutter")
        return File(context.getDir("lib", Context.MODE_PRIVATE), libraryName)
    }

    /**
     * Calls the method found by getMethod on the socket. A missing method becomes an
     * AssertionError naming c, and an IllegalAccessException becomes an AssertionError with the
     * cause attached. InvocationTargetException passes through to the caller.
     */
    fun invoke(socket: SSLSocket, vararg args: Any?): Any? {
        val method = getMethod(socket.javaClass)
            ?: throw AssertionError("Method " + (c as String?) + " not supported for object " + socket)
        try {
            return method.invoke(socket, *args)
        } catch (e: IllegalAccessException) {
            val error = AssertionError("Unexpectedly could not call: $method")
            error.initCause(e)
            throw error
        }
    }

    /**
     * A missing or inaccessible method is skipped without error, which suits optional socket
     * features. Exceptions thrown by the method are unwrapped: runtime ones are rethrown as they
     * are, and checked ones are wrapped in an AssertionError.
     */
    fun invokeOptionalWithoutCheckedException(socket: SSLSocket, vararg args: Any?) {
        try {
            val method = getMethod(socket.javaClass)
            if (method != null) {
                try {
                    method.invoke(socket, *args)
                } catch (e: IllegalAccessException) {
                    // An inaccessible optional method is skipped
                }
            }
        } catch (e: InvocationTargetException) {
            val targetException = e.targetException
            if (targetException is RuntimeException) {
                throw targetException
            }
            val error = AssertionError("Unexpected exception")
            error.initCause(targetException)
            throw error
        }
    }

    /**
     * Same unwrapping as invokeOptionalWithoutCheckedException(), but a missing method is an error.
     */
    fun invokeWithoutCheckedException(socket: SSLSocket, vararg args: Any?): Any? {
        try {
            // invoke() already throws AssertionError when the method is missing, so only
            // InvocationTargetException is unwrapped here.
            return invoke(socket, *args)
        } catch (e: InvocationTargetException) {
            val targetException = e.targetException
            if (targetException is RuntimeException) {
                throw targetException
            }
            val error = AssertionError("Unexpected exception")
            error.initCause(targetException)
            throw error
        }
    }

    /**
     * Only kind 7 has its own text, built from the bundle path in c and the library path and
     * function name of the callback info in d; every other kind uses the default.
     */
    override fun toString(): String {
        return when (kind) {
            7 -> {
                val builder = StringBuilder("DartCallback( bundle path: ").append(c as String?)
                    .append(", library path: ")
                val info = d as FlutterCallbackInformation
                builder.append(info.callbackLibraryPath).append(", function: ")
                    .append(info.callbackName).append(" )").toString()
            }
            else -> super.toString()
        }
    }

    override fun endTracks() {
        (b as OutputSink).endTracks()
    }

    /**
     * The variant's ordinal picks how the decisions are saved: 0 and 1 save only the service
     * decisions, while 2 saves the TCF and service decisions together with the layer. Any other
     * ordinal throws. Tracking and the response follow acceptAll, with interaction type GRANULAR.
     */
    fun saveDecisions(fromLayer: UiLayer, userDecisions: ArrayList<*>): PredefinedUIResponse {
        userDecisions.isEmpty()
        val variantIndex = (c as UiVariant).ordinal
        val sdk = b as ConsentSdk
        val consents = when (variantIndex) {
            0 -> sdk.saveDecisions(DecisionSplitter.Companion.userDecisionsGDPR(userDecisions), ConsentKind.EXPLICIT)
            1 -> sdk.saveDecisions(DecisionSplitter.Companion.userDecisionsGDPR(userDecisions), ConsentKind.EXPLICIT)
            2 -> {
                val companion = DecisionSplitter.Companion
                val tcfDecisions = companion.userDecisionsTCF(userDecisions)
                val serviceDecisions: List<UserDecision> = companion.userDecisionsGDPR(userDecisions)
                sdk.saveDecisionsForTCF(tcfDecisions, fromLayer, serviceDecisions, ConsentKind.EXPLICIT)
            }
            else -> throw NoBranchMatchedException(0)
        }
        sdk.track(
            if (fromLayer == UiLayer.FIRST_LAYER) AnalyticsEvent.SAVE_FIRST_LAYER
            else AnalyticsEvent.SAVE_SECOND_LAYER
        )
        return PredefinedUIResponse(InteractionType.GRANULAR, consents, d as String)
    }

    // Text tracks (type 3) are wrapped once per id so their subtitles get transcoded.
    override fun track(id: Int, type: Int): TrackSink {
        val output = b as OutputSink
        // Every type other than text goes straight to the wrapped output and is not cached.
        if (type != 3) {
            return output.track(id, type)
        }
        @Suppress("UNCHECKED_CAST")
        val sinks = d as SparseArray<TranscodingTrackSink?>
        // Repeat calls for the same id return the cached sink, so the output is asked for a given
        // text track only once.
        val existing = sinks.get(id)
        if (existing != null) {
            return existing
        }
        val sink = TranscodingTrackSink(output.track(id, type), c as ParserFactory)
        sinks.put(id, sink)
        return sink
    }

    companion object {
        @JvmField
        var e: d_2? = null

        // Looks the method up on the nearest public class and returns it only if it is public.
        @JvmStatic
        fun getPublicMethod(cls: Class<*>?, methodName: String?, parameterTypes: Array<Class<*>>?): Method? {
            if (cls == null) {
                return null
            }
            val method: Method
            try {
                // A class that is not public is skipped in favour of its superclass, so a method
                // declared on a non-public class is found through its public parent. Running out
                // of superclasses returns null.
                if (cls.modifiers and Modifier.PUBLIC == 0) {
                    return getPublicMethod(cls.superclass, methodName, parameterTypes)
                }
                // A null parameter array means the method takes no parameters.
                method = cls.getMethod(methodName, *(parameterTypes ?: emptyArray()))
            } catch (e: NoSuchMethodException) {
                return null
            }
            if (method.modifiers and Modifier.PUBLIC == 0) {
                return null
            }
            return method
        }

        @JvmStatic
        fun t(format: String, vararg args: Any?) {
            String.format(Locale.US, format, *args)
        }
    }
}
