package sdk

import android.net.Uri
import client.TrustClient
import com.miracl.trust.model.User
import handlers.PinSupplier
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import scopes.JobScope

/**
 * The MIRACL Trust SDK as the plugins use it: no MIRACL service; users registered here with their
 * PIN authenticate, and sign, when the PIN matches. It is the [TrustClient] too, so one configured
 * instance serves both.
 */
class TrustSdk(override val scope: JobScope) : TrustClient {
    private val pins = HashMap<String, String>()

    fun register(user: User, pin: String) {
        synchronized(pins) { pins[user.userId] = pin }
    }

    fun authenticate(user: User, pin: String?): TrustResult {
        val registered = synchronized(pins) { pins[user.userId] }
            ?: return TrustError(IllegalStateException("User ${user.userId} is not registered"))
        return if (pin == registered) TrustSuccess(user) else TrustError(SecurityException("Unsuccessful authentication"))
    }

    /** The signature is an HMAC-SHA256 of [message] under the user's PIN. */
    override suspend fun sign(message: ByteArray, user: User, pin: PinSupplier): TrustResult {
        val check = authenticate(user, pin.pin)
        if (check is TrustError) return check
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(pin.pin!!.toByteArray(), "HmacSHA256")) }
        return TrustSuccess(mac.doFinal(message))
    }

    override suspend fun authenticateWithQrCode(user: User, qrCode: String, pin: PinSupplier): TrustResult =
        authenticate(user, pin.pin).let { if (it is TrustError) it else TrustSuccess(true) }

    override suspend fun authenticateWithAppLink(user: User, link: Uri, pin: PinSupplier): TrustResult =
        authenticate(user, pin.pin).let { if (it is TrustError) it else TrustSuccess(true) }

    companion object {
        /** The configured SDK; the same slot as [TrustClient.instance]. */
        @JvmStatic
        var instance: TrustSdk?
            get() = TrustClient.instance as? TrustSdk
            set(value) {
                TrustClient.instance = value
            }
    }
}
