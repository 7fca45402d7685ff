/*
 * Abstract CameraControlInternal that forwards every camera call to delegate, while other
 * constructors reuse delegate for unrelated data. The int constructor makes either a SupportState
 * or an identity set that updateMembership fills, reporting empty-to-non-empty and back through
 * onFirstAdded and onLastRemoved. The settings constructor supplies the labels toConsentHistory
 * uses. The codec constructor stores the capabilities for one mime type. Subclasses implement the
 * abstract hooks.
 */
package app.bridge2

import android.content.Context
import android.graphics.Rect
import android.media.MediaCodecInfo
import androidx.camera.core.impl.E0_2
import androidx.camera.core.impl.CameraControlInternal
import androidx.camera.core.impl.Config
import app.camera.CameraOption
import app.codec.MediaCodecQueryException
import app.legacyconsent.ConsentHistory
import app.legacyconsent.ConsentHistoryEntry
import app.legacyconsent.ConsentType
import app.legacyconsent.LegacyConsent
import app.resources.ContextResource
import app.support.SupportContract
import app.support.SupportResult
import app.support.SupportState
import app.time.DateTime
import com.google.common.util.concurrent.ListenableFuture
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Objects

/**
 * Forwards camera control calls to [delegate]. Depending on the constructor used, [delegate]
 * may instead hold an identity set, consent settings or codec capabilities.
 */
abstract class DelegatingCameraControl : CameraControlInternal, SupportContract {
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(settings: UsercentricsSettings) {
        delegate = settings
    }

    constructor(kind: Int) {
        // Kind 5 gives SupportState; any other kind gives a set compared by identity, so two equal
        // but distinct objects count as separate members.
        delegate = when (kind) {
            5 -> SupportState()
            else -> Collections.newSetFromMap(
                IdentityHashMap<Any?, Boolean>()
            )
        }
    }

    @Throws(MediaCodecQueryException::class)
    constructor(info: MediaCodecInfo, mimeType: String) {
        delegate = try {
            val capabilities = info.getCapabilitiesForType(mimeType)
            // A null capabilities result becomes a NullPointerException, which the catch below
            // wraps like any other RuntimeException.
            Objects.requireNonNull(capabilities)
            capabilities
        } catch (e: RuntimeException) {
            // Callers see a single checked exception type carrying the mime type, with the
            // original failure as its cause.
            throw MediaCodecQueryException("Unable to get CodecCapabilities for mime: $mimeType", e)
        }
    }

    /** Adds or removes [element]; reports when the set becomes non-empty or empty again. */
    open fun updateMembership(element: Any?, add: Boolean) {
        val members = delegate as MutableSet<Any?>
        // Size is read before the change, so the hooks fire on transitions only: adding x to an
        // empty set calls onFirstAdded, adding x again to {x} does nothing.
        val size = members.size
        if (add) {
            members.add(element)
            if (size == 0) {
                onFirstAdded()
            }
        } else if (members.remove(element) && size == 1) {
            onLastRemoved()
        }
    }

    /**
     * These forwards require delegate to be a CameraControlInternal, or the cast throws ClassCastException.
     */
    override fun a() {
        (delegate as CameraControlInternal).a()
    }

    override fun getSensorRect(): Rect {
        return (delegate as CameraControlInternal).getSensorRect()
    }

    override fun setFlashMode(mode: Int) {
        (delegate as CameraControlInternal).setFlashMode(mode)
    }

    override fun enableTorch(torch: Boolean): ListenableFuture<*> {
        return (delegate as CameraControlInternal).enableTorch(torch)
    }

    override fun getInteropConfig(): Config {
        return (delegate as CameraControlInternal).getInteropConfig()
    }

    override fun i() {
        (delegate as CameraControlInternal).i()
    }

    override fun addInteropConfig(config: Config) {
        (delegate as CameraControlInternal).addInteropConfig(config)
    }

    override fun addZslConfig(builder: E0_2) {
        (delegate as CameraControlInternal).addZslConfig(builder)
    }

    override fun submitStillCaptureRequests(requests: ArrayList<*>, mode: Int, type: Int): ListenableFuture<*> {
        return (delegate as CameraControlInternal).submitStillCaptureRequests(requests, mode, type)
    }

    override fun getCameraCapturePipelineAsync(mode: Int, type: Int): ListenableFuture<*> {
        return (delegate as CameraControlInternal).getCameraCapturePipelineAsync(mode, type)
    }

    override fun q(option: CameraOption) {
        (delegate as CameraControlInternal).q(option)
    }

    override fun s() {
        (delegate as CameraControlInternal).s()
    }

    open fun toConsentHistory(legacyConsent: LegacyConsent): ConsentHistory {
        val entries = legacyConsent.history.map { entry ->
            val status = entry.status
            val labels = (delegate as UsercentricsSettings).labels
            val type = entry.type
            // Implicit granted maps to J0, implicit denied to I0, explicit denied to U; explicit
            // granted and any other type fall to f0.
            val label = when {
                status && type == ConsentType.IMPLICIT -> labels.J0
                !status && type == ConsentType.IMPLICIT -> labels.I0
                !status && type == ConsentType.EXPLICIT -> labels.U
                else -> labels.f0
            }
            val dateTime = DateTime(entry.timestamp)
            // Each entry's timestamp is turned into text with the shared DateTime.formatter.
            val formattedDate = DateTime.formatter.format(dateTime.calendar.time)
            ConsentHistoryEntry(label, formattedDate, status)
        }
        // Overall status comes from legacyConsent itself, not from the entries.
        return ConsentHistory(entries, legacyConsent.status)
    }

    /**
     * Hooks left to subclasses; onFirstAdded and onLastRemoved are driven by updateMembership.
     */
    abstract fun update(index: Int, value: Long)

    abstract fun createSupportResult(): SupportResult

    abstract fun createContextResource(context: Context): ContextResource

    abstract fun onFirstAdded()

    abstract fun onLastRemoved()
}
