/*
 * Provides shared static helpers for the app: a backoff and retry policy for failed loads, byte
 * decoding from hex, Base64 and UTF-8 into PathSource values, an empty auth log Bundle, and the
 * device orientation read from an activity's display. An instance of SharedHelpers implements many
 * callback interfaces, mostly as no-ops or fixed answers. The exceptions are create and release,
 * which manage a cached thread pool as a pair, and the biometric token callbacks, which forward
 * calls over CapturePlugin.channel. The mode field only changes what toString returns.
 */
package app.core2

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.Surface
import android.view.WindowManager
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.camera.video.Quality
import androidx.customview.widget.c_2
import androidx.datastore.preferences.protobuf.z0_2
import androidx.fragment.app.FragmentActivity
import authentication.AuthenticationErrorCompanion
import authlog.ExecutorHolder
import biometric.TokenProviderCallback
import bitfield.BitFieldSpec
import bridge.MethodChannelWrapper
import bytestring.Base64Table
import bytestring.ByteChecks
import bytestring.PathSource
import camera.CameraConfig
import channel.ChannelCallback
import com.github.rmtmckenzie.native_device_orientation.e_2
import com.ixsafen.android.sdk.capture.config.BiometricTokenCallback
import dispatch.FailureInfo
import errors.ErrorWrapper
import functions.ValueConsumer
import hex.HexDigits
import kotlin.coroutines.CoroutineContext
import network.ErrorCodeException
import network.HttpStatusException
import network.NetworkException
import app.ixsafen.CapturePlugin
import options.OptionsProvider
import playback.FatalException
import retry.ExpiredException
import retry.RetryDecision
import retry.RetryState
import rpc.SharedResource
import rpc.ThreadFactories
import state.BooleanState
import text.LazyString
import video.VideoProfile
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The interface methods answer with fixed values or do nothing, apart from the thread-pool pair
 * and the token callbacks. Mode 1 is the only value the code here treats differently.
 */
open class SharedHelpers(@JvmField val mode: Int) : CoroutineContext.Key<CoroutineContext.Element>, BitFieldSpec, ChannelCallback, SharedResource,
    AuthenticationErrorCompanion, ValueConsumer, OptionsProvider, BooleanState, MenuPresenter.Callback, c_2, BiometricTokenCallback {
    companion object {
        @JvmStatic
        fun computeBackoffMillis(failure: FailureInfo): Long {
            var cause: Throwable? = failure.exception as IOException?
            if (cause !is FatalException && cause !is FileNotFoundException && cause !is NetworkException && cause !is ExpiredException) {
                val defaultReason = ErrorCodeException.defaultReason
                // Walks the whole cause chain, so a 2008 code nested at any depth still counts.
                while (cause != null) {
                    if (cause is ErrorCodeException && cause.reason == 2008) {
                        return -9223372036854775807L
                    }
                    cause = cause.cause
                }
                return minOf((failure.errorCount - 1) * 1000, 5000).toLong()
            }
            return -9223372036854775807L
        }
        @JvmStatic
        fun wrapBytes(bs: ByteArray): PathSource {
            val length = bs.size
            ByteChecks.checkRange(bs.size, 0, length)
            return PathSource(bs.copyOfRange(0, length))
        }

        @JvmStatic
        fun retryPolicy(retryState: RetryState, failure: FailureInfo): RetryDecision? {
            val io = failure.exception as IOException?
            if (io is HttpStatusException) {
                return when (io.responseCode) {
                    403, 404, 410, 416, 500, 503 -> {
                        // When neither option is available this branch also yields null.
                        if (retryState.isAvailable(1)) RetryDecision(1, 300000) else if (retryState.isAvailable(2)) RetryDecision(
                            2,
                            60000
                        ) else null
                    }
                    else -> null
                }
            }
            return null
        }

        @JvmStatic
        fun createLogBundle(s: String): Bundle {
            val executor: ScheduledExecutorService = ExecutorHolder.executor
            val bundle = Bundle()
            bundle.putLong("1_timestamp_ms", System.currentTimeMillis())
            bundle.putString("0_auth_logger_id", s)
            bundle.putString("3_method", "")
            bundle.putString("2_result", "")
            bundle.putString("5_error_message", "")
            bundle.putString("4_error_code", "")
            bundle.putString("6_extras", "")
            return bundle
        }

        @JvmStatic
        fun decodeHex(s: String): PathSource {
            if (s.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: " + s)
            }
            val bs = ByteArray(s.length / 2)
            var i = 0
            while (i < bs.size) {
                val i2 = i * 2
                bs[i] = (((HexDigits.digitValue(s[i2]) shl 4) + HexDigits.digitValue(s[i2 + 1])).toByte())
                ++i
            }
            return PathSource(bs)
        }

        @JvmStatic
        fun decodeBase64(s: String): PathSource? {
            val alphabet = Base64Table.alphabet
            var length = s.length
            // Trims trailing '=' and whitespace so padding never reaches the decoding loop.
            while (length > 0) {
                val ch = s[length - 1]
                if (ch != '=' && ch != '\n' && ch != '\r' && ch != ' ' && ch != '\t') break
                --length
            }
            // Sizes the buffer at six bits per character rounded down, which always covers the
            // decoded bytes. For example, length 3 gives 2 bytes.
            val bs = ByteArray((length * 6L / 8L).toInt())
            var pos = 0
            var charCount = 0
            var word = 0
            var valid = true
            while (pos < length) {
                var charAt = s[pos].code
                // Maps A-Z to 0..25, a-z to 26..51 (97 - 71 = 26), and 0-9 to 52..61 (48 + 4 =
                // 52).
                if (charAt in 65..90) {
                    charAt -= 65
                } else {
                    if (charAt in 97..122) {
                        charAt -= 71
                    } else {
                        if (charAt in 48..57) {
                            charAt += 4
                        } else {
                            charAt = if (charAt == 43 || charAt == 45) {
                                62
                            } else if (charAt == 47 || charAt == 95) {
                                63
                            } else {
                                if (charAt != 10 && charAt != 13 && charAt != 32 && charAt != 9) {
                                    valid = false
                                    break
                                }
                                ++pos
                                continue
                            }
                        }
                    }
                }
                word = (word shl 6) or charAt
                // Every fourth character completes 24 bits, which are written out as three bytes.
                if (++charCount % 4 == 0) {
                    bs[charCount / 4 * 3 - 3] = (word shr 16).toByte()
                    bs[charCount / 4 * 3 - 2] = (word shr 8).toByte()
                    bs[charCount / 4 * 3 - 1] = (word).toByte()
                }
                ++pos
            }
            var byteCount = charCount / 4 * 3
            if (valid) {
                val rem = (charCount % 4)
                // A single leftover character holds only 6 bits, which is not enough for a byte,
                // so the input is rejected.
                if (rem == 1) {
                    valid = false
                } else {
                    if (rem == 2) {
                        // Two leftover characters hold 12 bits. Shifting left 12 then right 16
                        // keeps their top 8 bits. For example, "TQ" gives word (19 shl 6) or 16 =
                        // 1232, and 1232 shr 4 = 77.
                        bs[byteCount] = (word shl 12 shr 16).toByte()
                        byteCount += 1
                    } else if (rem == 3) {
                        // Three leftover characters hold 18 bits. Shifting by 6 aligns them to 24
                        // bits so that two bytes come out. For example, "TWE" yields 77 and 97.
                        word = word shl 6
                        bs[byteCount] = (word shr 16).toByte()
                        bs[byteCount + 1] = (word shr 8).toByte()
                        byteCount += 2
                    }
                }
            }
            if (valid) {
                // Copies only when whitespace made the estimate larger than the bytes actually
                // written.
                return PathSource(if (byteCount == bs.size) bs else bs.copyOf(byteCount))
            }
            return null
        }

        @JvmStatic
        fun encodeUtf8(s: String): PathSource {
            val bytes = s.toByteArray(Charsets.UTF_8)
            val byteString = PathSource(bytes)
            // Stores the source string on the result next to its UTF-8 bytes.
            byteString.utf8 = s
            return byteString
        }

        @JvmStatic
        fun currentMicros(): Long {
            // Based on System.nanoTime, so the result only measures elapsed time. It is not
            // wall-clock time.
            return TimeUnit.NANOSECONDS.toMicros(System.nanoTime())
        }

        @JvmStatic
        fun getDeviceOrientation(activity: FragmentActivity): e_2 {
            val rotation: Int
            // API 30 and later read the rotation from the activity's own display. Older versions
            // use the default display from WindowManager.
            if (Build.VERSION.SDK_INT >= 30) {
                val display = activity.display
                Objects.requireNonNull(display)
                rotation = display!!.rotation
            } else {
                val windowManager =
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                rotation = windowManager.defaultDisplay.rotation
            }
            // The configuration orientation picks portrait or landscape, and the rotation picks
            // the side. Rotation 0 or 90 gives Up or Left, and 180 or 270 gives Down or Right. For
            // example, landscape at ROTATION_270 returns LandscapeRight.
            return when (activity.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                        e_2.PortraitUp
                    } else {
                        e_2.PortraitDown
                    }
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                        e_2.LandscapeLeft
                    } else {
                        e_2.LandscapeRight
                    }
                }
                else -> e_2.Unknown
            }
        }
    }

    /**
     * Together with next always returning false, this behaves as an empty sequence, so there is
     * never a current element to read.
     */
    override fun currentStart(): Long {
        throw NoSuchElementException()
    }

    override fun accept(o: Any?) {
        // Null is allowed and is wrapped as is. Any non-Throwable value fails the cast.
        val error = o as Throwable?
        z0_2.s(ErrorWrapper(error))
    }

    override fun profileFor(quality: Quality, config: CameraConfig): VideoProfile? {
        return null
    }

    override fun currentEnd(): Long {
        throw NoSuchElementException()
    }

    override fun close() {}

    /**
     * Paired with release, which shuts down the pool created here. The thread names follow the
     * "grpc-okhttp-%d" pattern.
     */
    override fun create(): Any {
        return Executors.newCachedThreadPool(ThreadFactories.named("grpc-okhttp-%d"))
    }

    override fun handleMessage(message: String) {}

    override fun adjust(value: Long): Long {
        return value
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        return false
    }

    override fun reset() {}

    override fun nearestProfileFor(size: Size, config: CameraConfig): VideoProfile? {
        return null
    }

    /**
     * Expects exactly the ExecutorService returned by create. shutdown stops new tasks but lets
     * tasks already queued run.
     */
    override fun release(instance: Any) {
        (instance as ExecutorService).shutdown()
    }

    override fun next(): Boolean {
        return false
    }

    override fun supportedQualities(config: CameraConfig): ArrayList<Quality> {
        return ArrayList()
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {}

    /**
     * Forwards both values to the plugin's channel and expects no reply.
     */
    override fun onTokenGenerated(customerUserHash: String, biometricToken: String) {
        val channel: MethodChannelWrapper = CapturePlugin.channel
        val map = LinkedHashMap<String, Any>()
        map["customerUserHash"] = customerUserHash
        map["biometricToken"] = biometricToken
        channel.invokeMethod("onTokenGenerated", map, null)
    }

    /**
     * Unlike onTokenGenerated, this passes a result callback that wraps provideToken, so the token
     * is delivered when the other side answers.
     */
    override fun onTokenRequested(customerUserHash: String, provideToken: (String) -> Unit) {
        val channel: MethodChannelWrapper = CapturePlugin.channel
        val map = LinkedHashMap<String, Any>()
        map["customerUserHash"] = customerUserHash
        channel.invokeMethod("onTokenRequested", map, TokenProviderCallback(provideToken, 0))
    }

    fun resolvePriority(value: Int): Int {
        // Value 7 maps to 6, and every other value, including 6, maps to 3.
        return if (value == 7) 6 else 3
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException when the package is not installed.
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    fun isLazyString(sequence: CharSequence?): Boolean {
        return sequence is LazyString
    }

    override fun toString(): String {
        return when (mode) {
            1 -> "Metadata{mIsReversedHorizontal=false, mIsReversedVertical=false, mLocation=null}"
            else -> super.toString()
        }
    }
}
