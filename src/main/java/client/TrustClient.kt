package client

import android.net.Uri
import com.miracl.trust.model.User
import handlers.PinSupplier
import sdk.TrustResult

/**
 * The configured MIRACL Trust SDK as the plugin's callbacks use it: [scope] runs its jobs. The
 * MIRACL part sets [instance] once the SDK is configured.
 */
interface TrustClient {
	val scope: Any

	suspend fun sign(message: ByteArray, user: User, pin: PinSupplier): TrustResult

	suspend fun authenticateWithQrCode(user: User, qrCode: String, pin: PinSupplier): TrustResult

	suspend fun authenticateWithAppLink(user: User, link: Uri, pin: PinSupplier): TrustResult

	companion object {
		@Volatile
		var instance: TrustClient? = null
	}
}
