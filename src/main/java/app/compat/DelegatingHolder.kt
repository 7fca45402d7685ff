/*
 * Holds one delegate object, chosen by the constructor, and serves each interface call or helper
 * by casting that delegate to the type the method expects. Call sites use it as a camera config
 * reader, a stream observer adapter, a response converter, a media period preparation hook, a
 * profile install result sink, a consent dialog dismisser or a session request runner. No method
 * checks the delegate's type first, so each cast works only when the holder was built for that
 * role, and a mismatch throws at the cast. The companion object builds holders from camera
 * characteristics and copies user records into user data.
 */
package app.compat

import callbacks.ContinuousLoader
import callbacks.GroupArray
import callbacks.LoadingCallback

import views.ChildViewSequence

import app.jobs.CoroutineBuilders

import android.app.Activity
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.params.DynamicRangeProfiles
import android.os.Build
import android.os.Handler
import android.util.Log
import android.util.SparseArray
import android.view.View

import androidx.appcompat.view.menu.d_2
import androidx.appcompat.widget.F0_2
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.core.impl.ReadableConfig
import androidx.camera.core.impl.S_2
import androidx.camera.core.impl.Config
import androidx.datastore.preferences.protobuf.z0_2
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.transition.TransitionManager
import androidx.transition.Slide

import com.usercentrics.sdk.ui.components.UCImageView

import predefined.ui.SdkComponents

import io.reactivex.rxjava3.disposables.Disposable

import java.io.Serializable
import java.util.NoSuchElementException
import java.util.Objects
import java.util.Optional

import okhttp3.ResponseBody

import network.ApiResponse
import network.ResponseConverter
import network.SessionApi

import session.AuthenticationSessionInfo
import session.CodeStatusResponse
import session.SessionMethod
import session.SessionOption
import session.SessionParameter
import session.SigningSessionDetailsResponse
import session.SigningSessionInfo
import session.SigningStatus

import app.consent4.UsercentricsConsentUserResponse
import app.consent4.ConsentDialog

import OptionalSerializers.Checks
import caches.BoundedCache
import capture.AeModeSupport
import configs.ConfigSource
import consentstate.ConsentDefaults
import consentstate.ConsentUiState
import device.DeviceQuirks
import app.types.CursorUtils
import dialogui.DismissTransitionListener
import errors.ExceptionMapper
import executors.HandlerBackedExecutor
import factories.LazyFactory
import failures.CompositeFailure
import firstlayer.FirstLayerView
import firebase.bridge.CallbackHandler
import lookups.UserRecordQuery
import media.Capabilities
import media.FormatInfo
import media.MediaTrackGroup
import media.MimeTypeUtil
import model.UserData
import observers.StreamObserver
import platform.SdkInfo
import playback.BufferSettings
import playback.MultiStreamPeriod
import playback.StreamWrapper
import profiles.InstallDiagnostics
import quirks.QuirkRegistry
import ranges.DefaultRanges
import ranges.ProfilesRangeSource
import results.CallResult
import secondlayer.SecondLayerView
import signing.SigningSessionApi
import app.user.UserRecord
import support.DialogState
import support.LegacyCameraDevice
import sdk.TrustError
import sdk.TrustResult
import sdk.TrustSuccess

/**
 * Wraps a single delegate object and forwards the calls of the implemented
 * interfaces to it. Which interfaces are usable depends on the delegate
 * chosen by the constructor.
 */
class DelegatingHolder(@JvmField var delegate: Any?) : 
    LoadingCallback, 
    ResponseConverter, 
    StreamObserver, 
    InstallDiagnostics, 
    ReadableConfig, 
    ConfigSource {
    /** The listener tracker role: the delegate is a ListenerTracker. */
    val tracker: ListenerTracker get() = delegate as ListenerTracker

    /**
     * Wraps a quirk looked up from the given registry.
     */
    constructor(quirks: QuirkRegistry, i: Int) : this(
        when (i) {
            // Selectors 17 and 18 each store one quirk looked up by class. Any other value stores
            // the a member of the legacy FPS range quirk, or null when that lookup returns null.
            17 -> quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java)
            18 -> quirks.get(TorchFlashRequiredFor3aUpdateQuirk::class.java)
            else -> (quirks.get(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?)?.a
        }
    )

    // Constructor with single integer parameter - determines delegate type
    constructor(i: Int) : this(
        when (i) {
            // Selector 5 gives an empty SparseArray, 10 a BoundedCache built with 17, and 15 and
            // 16 quirk lookups in the global DeviceQuirks registry. Every other value, 0 included,
            // falls to BufferSettings(5, 1.0f, false).
            5 -> SparseArray<Any?>()
            10 -> BoundedCache(17)
            15 -> DeviceQuirks.QUIRKS.get(SmallDisplaySizeQuirk::class.java)
            16 -> DeviceQuirks.QUIRKS.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)
            else -> BufferSettings(5, 1.0f, false)
        }
    )

    // Constructor for default case
    constructor() : this(null as Any?)

    // Constructor with CameraDevice and Handler parameters
    constructor(cameraDevice: CameraDevice, handler: Handler) : this(
        when {
            // From API 28 the handler is not used and no executor is built. API 24 to 27 and
            // anything older wrap the handler in a HandlerBackedExecutor, each with its own device
            // class.
            Build.VERSION.SDK_INT >= 28 -> CameraDeviceApi28(Objects.requireNonNull(cameraDevice), null)
            Build.VERSION.SDK_INT >= 24 -> CameraDeviceApi24(cameraDevice, HandlerBackedExecutor(handler))
            else -> LegacyCameraDevice(cameraDevice, HandlerBackedExecutor(handler))
        }
    )

    /**
     * Each ReadableConfig member here hands this holder and its arguments to a static on d_2 and
     * returns that result unchanged, with no work of its own.
     */
    override fun retrieveOptionWithPriority(option: androidx.camera.core.impl.c_2, priority: S_2?): Any? {
        return d_2.u(this, option, priority)
    }

    override fun retrieveOption(option: androidx.camera.core.impl.c_2): Any? {
        return d_2.s(this, option)
    }

    override fun getPriorities(option: androidx.camera.core.impl.c_2): Set<*>? {
        return d_2.j(this, option)
    }

    /**
     * Runs one code status request, and the delegate must be a SessionApi. An error result is
     * rewrapped into a new TrustError with the same value. A success is unpacked as a
     * CodeStatusResponse, and its verification method and identity type codes are mapped through
     * their fromValue lookups.
     */
    suspend fun requestCodeStatus(userId: String): Any {
        SdkComponents.logger?.debug("SessionManager", "Flow started.")
        SdkComponents.logger?.debug("SessionManager", "Executing code status request.")
        // The WID parameter is read on every call, not cached in the holder.
        val wid = SessionParameter.WID.value()
        // Any result that is neither a TrustError nor a TrustSuccess gets past this check and then
        // fails at the TrustSuccess cast below.
        val result = (delegate as SessionApi).executeCodeStatusRequest(userId, wid) as TrustResult
        if (result is TrustError) {
            return TrustError(result.value)
        }
        val responseData = (result as TrustSuccess).value as CodeStatusResponse
        // The requested userId is passed in first, next to the response fields, in constructor
        // order. Several neighbouring arguments share a type, so a reordering would swap fields
        // without a compile error.
        val authResult = AuthenticationSessionInfo(
            userId,
            responseData.projectId,
            responseData.projectName,
            responseData.projectLogoUrl,
            responseData.accessUrl,
            responseData.pinLength,
            SessionMethod.fromValue(responseData.verificationMethod),
            responseData.verificationUrl,
            responseData.verificationCustomText,
            SessionOption.fromValue(responseData.identityType),
            responseData.identityTypeLabel,
            responseData.quickCodeEnabled,
            responseData.limitQuickCodeRegistration
        )
        // The finish log is written only on success, because the error path returns before it.
        SdkComponents.logger?.debug("SessionManager", "Flow finished.")
        return TrustSuccess(authResult)
    }

    override fun getOptionPriority(option: androidx.camera.core.impl.c_2): S_2? {
        return d_2.h(this, option)
    }

    override fun retrieveOption(option: androidx.camera.core.impl.c_2, defaultValue: Any?): Any? {
        return d_2.t(this, option, defaultValue)
    }

    /**
     * Loads the stored record of the given user in the given project, blocking until it is read.
     */
    fun getSessionForUser(userId: String, projectId: String): UserRecord? {
        // The cast lets a null result through as null. Any other non-UserRecord result throws
        // here.
        return CoroutineBuilders.blockOn(UserRecordQuery(this, userId, projectId, null)) as UserRecord?
    }

    /**
     * Follows the same flow as requestCodeStatus but against a SigningSessionApi delegate. The
     * status code is also mapped, through SigningStatus.fromValue, and the request userId again
     * leads the built info.
     */
    suspend fun requestSigningSessionDetails(userId: String): Any {
        SdkComponents.logger?.debug("SigningSessionManager", "Flow started.")
        SdkComponents.logger?.debug("SigningSessionManager", "Executing signing session details request.")
        val result = (delegate as SigningSessionApi).fetchDetails(userId) as TrustResult
        if (result is TrustError) {
            return TrustError(result.value)
        }
        val sessionData = (result as TrustSuccess).value as SigningSessionDetailsResponse
        val authResult = SigningSessionInfo(
            userId,
            sessionData.signerId,
            sessionData.hash,
            SigningStatus.fromValue(sessionData.status),
            sessionData.expireTime,
            sessionData.projectId,
            sessionData.projectName,
            sessionData.projectLogoUrl,
            sessionData.description,
            sessionData.pinLength,
            SessionMethod.fromValue(sessionData.verificationMethod),
            sessionData.verificationUrl,
            sessionData.verificationCustomText,
            SessionOption.fromValue(sessionData.identityType),
            sessionData.identityTypeLabel,
            sessionData.quickCodeEnabled,
            sessionData.limitQuickCodeRegistration
        )
        // As in requestCodeStatus, only the success path writes the finish log.
        SdkComponents.logger?.debug("SigningSessionManager", "Flow finished.")
        return TrustSuccess(authResult)
    }

    override fun findOptions(handler: CallbackHandler) {
        // The delegate must be a non-null Config here, or the !! throws.
        getConfig()!!.findOptions(handler)
    }

    override fun listOptions(): Set<*>? {
        return d_2.q(this)
    }

    override fun containsOption(option: androidx.camera.core.impl.c_2): Boolean {
        return d_2.a(this, option)
    }

    /**
     * Called once for each stream wrapper as it finishes preparing. Each call decrements the
     * period's pending count, and only the call that brings it to zero or below builds the merged
     * track groups. With three wrappers and a count of 3, the first two calls return early and the
     * third one builds them.
     */
    fun updateSurfaceList() {
        val period = delegate as MultiStreamPeriod
        if (--period.pendingPrepareCount > 0) {
            return
        }
        // The first pass sizes the array. Wrappers with 2 and 3 groups give 5 slots.
        var totalSurfaceCount = 0
        for (dynamicRangeSurface in period.streamWrappers) {
            dynamicRangeSurface.assertPrepared()
            totalSurfaceCount += dynamicRangeSurface.trackGroups.length
        }
        val surfaceList =
            arrayOfNulls<MediaTrackGroup>(totalSurfaceCount)
        var index = 0
        // The second pass copies groups in the order of streamWrappers, so the merged positions
        // follow wrapper order. In the 2 and 3 example, slots 0 to 1 come from the first wrapper
        // and 2 to 4 from the second.
        for (dynamicRangeSurface in period.streamWrappers) {
            dynamicRangeSurface.assertPrepared()
            val surfaceCount: Int = dynamicRangeSurface.trackGroups.length
            for (i in 0 until surfaceCount) {
                dynamicRangeSurface.assertPrepared()
                surfaceList[index] = dynamicRangeSurface.trackGroups.get(i)
                index++
            }
        }
        // trackGroups is set before the callback runs, so onPrepared already sees the merged
        // array.
        period.trackGroups = GroupArray(surfaceList)
        period.callback.onPrepared(period)
    }

    /**
     * The request is reported for the whole period, not for the individual source that raised it.
     */
    override fun onContinueLoadingRequested(source: ContinuousLoader) {
        val wrapper: StreamWrapper = source as StreamWrapper
        val period = delegate as MultiStreamPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    /**
     * True only when the quirk is present. Then it is always true below API 28, and from API 28 on
     * only when AeModeSupport.resolve, given the quirk's a and 5, returns something other than 5.
     * A null delegate gives false.
     */
    fun shouldUseTorchFor3a(): Boolean {
        val quirk: TorchFlashRequiredFor3aUpdateQuirk? = delegate as TorchFlashRequiredFor3aUpdateQuirk?
        val result = quirk != null &&
            ((Build.VERSION.SDK_INT < 28) || (AeModeSupport.resolve(quirk.a, 5) != 5))
        CursorUtils.debug("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: $result")
        return result
    }

    /** The consent coordinator role: the dialog state, which holds the context links open in. */
    val contextHolder: DialogState
        get() = delegate as DialogState

    /**
     * Dismisses the consent dialog. It fires and clears the dismiss callback, cancels any image
     * load in the shown layer, hides or dismisses the dialog and restores the status bar color. It
     * then clears the dialog state and the shared ConsentUiState.
     */
    fun dismissDialog(g: UsercentricsConsentUserResponse) {
        val state: DialogState = delegate as DialogState
        (state.onDismiss as Function1<UsercentricsConsentUserResponse, Any?>?)?.invoke(g)
        // The callback is cleared right after it runs, so a second dismiss finds nothing to
        // invoke.
        state.onDismiss = null
        val dialog = state.dialog as ConsentDialog?
        if (dialog != null) {
            val container = dialog.contentView
            if (container != null) {
                // Cancel a pending image load in the currently shown layer
                val iterator = ChildViewSequence(container.container).iterator()
                // An empty container throws here, before the dialog is dismissed and before the
                // state resets at the end can run.
                if (!iterator.hasNext()) {
                    throw NoSuchElementException("Sequence is empty.")
                }
                // Only the first child is inspected. Each layer type looks up its image view by
                // its own id, and any other view type is skipped.
                val view: View = iterator.next()
                if (view is FirstLayerView) {
                    val layerView = view as F0_2
                    val imageView: UCImageView? = layerView.findViewById(2131297156)
                    if (imageView != null) {
                        imageView.loadJob?.cancel(null)
                    }
                } else if (view is SecondLayerView) {
                    val layerView = view as F0_2
                    val imageView: UCImageView? = layerView.findViewById(2131297175)
                    if (imageView != null) {
                        imageView.loadJob?.cancel(null)
                    }
                }
            }
            val animator = dialog.contentController
            // animated is Unit whenever a controller exists, whether the transition ran or dismiss
            // was called at once. It is null only when there is no controller, and the check below
            // then dismisses directly.
            val animated: Unit? = if (animator != null) {
                val callback = dialog::dismiss
                if (animator.animated) {
                    // Slide the dialog down and fade out the overlay, then dismiss
                    val slide: androidx.transition.Transition = Slide(80)
                    slide.setDuration(300L)
                    val content = animator.container
                    slide.addTarget(content)
                    TransitionManager.beginDelayedTransition(content, slide)
                    content.setVisibility(4)
                    val fade: androidx.transition.Transition = androidx.transition.Fade(2)
                    fade.setDuration(300L)
                    fade.addTarget(animator.overlay())
                    // With animation, the dismiss waits for the fade's listener, so the dialog
                    // stays open for the 300 ms fade. The state resets below still run at once.
                    fade.addListener(DismissTransitionListener(callback))
                    TransitionManager.beginDelayedTransition(animator.overlay(), fade)
                    animator.overlay().setVisibility(4)
                } else {
                    callback.invoke()
                }
                Unit
            } else {
                null
            }
            if (animated == null) {
                dialog.dismiss()
            }
            // The saved color is put back only when a status bar color is configured, the context
            // is an Activity and a color was saved. Otherwise the window is left as it is.
            val statusBarColor = dialog.dialogProps?.generalStyleSettings?.statusBarColor
            if (statusBarColor != null) {
                val context = dialog.context
                val activity = context as? Activity
                val window = activity?.window
                if (window != null) {
                    val originalColor = dialog.statusBarColor
                    if (originalColor != null) {
                        window.statusBarColor = originalColor
                    }
                }
            }
        }
        // These resets run whether or not a dialog existed, so the holder and ConsentUiState are
        // empty afterwards.
        state.dialog = null
        state.onDismiss = null
        ConsentUiState.listener = null
        // A new lazy factory over INITIAL replaces the previous one.
        ConsentUiState.lazyDefaults = LazyFactory.create(ConsentDefaults.INITIAL)
        ConsentUiState.activeDialog = null
    }

    /**
     * Returns the packed value from Capabilities.create, where only the first argument varies with
     * MIME type and SDK. A missing or non-image MIME type gives all zeros.
     */
    fun getDynamicRangeForMime(o: FormatInfo): Int {
        val mime: String? = o.sampleMimeType
        if (mime == null || !MimeTypeUtil.isImage(mime)) {
            return Capabilities.create(0, 0, 0, 0)
        }

        // For example, image/heic on SDK 26 takes the 4 branch and on SDK 25 the 1 branch.
        // image/avif needs UPSIDE_DOWN_CAKE, and unlisted image types such as image/gif always get
        // 1.
        val sdk: Int = SdkInfo.SDK_INT

        // Decide supported ranges for this MIME
        return when (mime) {
            "image/avif" -> {
                if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) Capabilities.create(4, 0, 0, 0)
                else Capabilities.create(1, 0, 0, 0)
            }
            "image/heic", "image/heif" -> {
                if (sdk >= Build.VERSION_CODES.O) Capabilities.create(4, 0, 0, 0)
                else Capabilities.create(1, 0, 0, 0)
            }
            "image/jpeg", "image/webp", "image/bmp", "image/png" -> Capabilities.create(4, 0, 0, 0)
            else -> Capabilities.create(1, 0, 0, 0)
        }
    }

    override fun onSubscribe(disposable: Disposable) {
        (delegate as StreamObserver).onSubscribe(disposable)
    }

    override fun onComplete() {
        (delegate as StreamObserver).onComplete()
    }

    /**
     * A non-null error reaches the delegate as an onNext holding a CallResult, followed by
     * onComplete. A null error throws at requireNonNull, and the delegate's onError then gets that
     * exception. If onError throws as well, the second throwable is checked for fatal errors, and
     * then both go to z0_2.s inside a CompositeFailure.
     */
    override fun onError(e: Throwable?) {
        val observer = delegate as StreamObserver
        try {
            Objects.requireNonNull(e, "error == null")
            observer.onNext(CallResult(e))
        } catch (th: Throwable) {
            try {
                observer.onError(th)
            } catch (th2: Throwable) {
                ExceptionMapper.throwIfFatal(th2)
                z0_2.s(CompositeFailure(th, th2))
            }
            // Returning here means onComplete never follows an onError delivery.
            return
        }
        observer.onComplete()
    }

    override fun onNext(o1: Any?) {
        // A null response is rejected before the delegate sees anything. A non-null one is
        // forwarded as a CallResult holding the response.
        if ((o1 as ApiResponse?) == null) {
            throw NullPointerException("response == null")
        }
        val result = CallResult(o1)
        (delegate as StreamObserver).onNext(result)
    }

    /**
     * A null body reaches the delegate as null. Its result is wrapped by Optional.ofNullable,
     * which is empty when the delegate returns null.
     */
    override fun convert(o1: Any?): Any {
        val body = o1 as ResponseBody?
        return Optional.ofNullable((delegate as ResponseConverter).convert(body))
    }

    /**
     * Returns null when the delegate is null. A non-null delegate that is not a Config throws
     * here, and findOptions depends on this through its !! on the result.
     */
    override fun getConfig(): Config? {
        return delegate as Config?
    }

    /**
     * Maps the result code to its name for logging, then stores the code on the receiver delegate.
     * Code 9 and anything outside 1 to 11 log an empty message.
     */
    override fun onInstallResult(resultCode: Int, e: Serializable?) {
        val resultCodeString: String
        when (resultCode) {
            1 -> resultCodeString =
                "RESULT_INSTALL_SUCCESS"

            2 -> resultCodeString =
                "RESULT_ALREADY_INSTALLED"

            3 -> resultCodeString =
                "RESULT_UNSUPPORTED_ART_VERSION"

            4 -> resultCodeString =
                "RESULT_NOT_WRITABLE"

            5 -> resultCodeString =
                "RESULT_DESIRED_FORMAT_UNSUPPORTED"

            6 -> resultCodeString =
                "RESULT_BASELINE_PROFILE_NOT_FOUND"

            7 -> resultCodeString =
                "RESULT_IO_EXCEPTION"

            8 -> resultCodeString =
                "RESULT_PARSE_EXCEPTION"

            10 -> resultCodeString =
                "RESULT_INSTALL_SKIP_FILE_SUCCESS"

            11 -> resultCodeString =
                "RESULT_DELETE_SKIP_FILE_SUCCESS"

            else -> resultCodeString = ""
        }

        // Failure results carry the causing exception
        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8
        ) {
            Log.e("ProfileInstaller", resultCodeString, e as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultCodeString)
        }
        val delegateReceiver: ProfileInstallReceiver =
            delegate as ProfileInstallReceiver

        // The code is stored even when it is unknown, and only after logging. A delegate that is
        // not a ProfileInstallReceiver throws only at this point.
        delegateReceiver.resultCode = resultCode
    }

    /**
     * Only writes a log entry and does not touch the delegate.
     */
    override fun logCompressedDiagnostic() {
        Log.d(
            "ProfileInstaller",
            "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
        )
    }

    companion object {
        /**
         * Copies the record's fields into UserData, so mpinId becomes the identityId and dtas
         * becomes the signatureData. They are passed in UserData's argument order, which differs
         * from the order they are read in.
         */
        @JvmStatic
        fun getSessionUser(holder: DelegatingHolder, record: UserRecord): UserData {
            val identityId = record.mpinId
            val token = record.token
            val userId = record.userId
            val projectId = record.projectId
            val revoked = record.revoked
            val pinLength = record.pinLength
            val signatureData = record.dtas
            val publicKey = record.publicKey

            return UserData(userId, projectId, revoked, pinLength, identityId, token, signatureData, publicKey)
        }

        /**
         * Builds the holder from the device's dynamic range profiles when the API level is 33 or
         * higher and the characteristics report them. In every other case, every older API
         * included, it returns the shared DefaultRanges.DEFAULT holder.
         */
        @JvmStatic
        fun fromDynamicRangeProfiles(cameraCharacteristics: AuthenticationErrorCompanion): DelegatingHolder {
            var holder: DelegatingHolder? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val dynamicRangeProfiles: DynamicRangeProfiles? = cameraCharacteristics.get(
                    CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES
                ) as DynamicRangeProfiles?
                if (dynamicRangeProfiles != null) {
                    Checks.checkArgument(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU,
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.")
                    holder = DelegatingHolder(ProfilesRangeSource(dynamicRangeProfiles))
                }
            }
            return holder ?: DefaultRanges.DEFAULT
        }
    }
}
