package sdk

import android.net.Uri
import client.TrustClient
import com.miracl.trust.model.User
import coroutines.SuspendBlock
import handlers.PinSupplier
import handlers.ResultForwarder
import kotlinx.coroutines.CoroutineScope

/** The outcome of a MIRACL Trust call. */
sealed class TrustResult

class TrustSuccess(@JvmField val value: Any?) : TrustResult()

class TrustError(@JvmField val value: Any?) : TrustResult()

/** Signs [message] as [user] and hands the result to [forwarder]. */
class SignTask(
	private val client: TrustClient,
	private val message: ByteArray,
	private val user: User,
	private val pin: PinSupplier,
	private val forwarder: ResultForwarder,
	continuation: Any?,
) : SuspendBlock {
	override suspend fun invoke(scope: CoroutineScope) = forwarder.onResult(client.sign(message, user, pin))
}

/** Authenticates [user] for the session in [qrCode] and hands the result to [forwarder]. */
class QrAuthenticationTask(
	private val client: TrustClient,
	private val user: User,
	private val qrCode: String,
	private val pin: PinSupplier,
	private val forwarder: ResultForwarder,
	continuation: Any?,
) : SuspendBlock {
	override suspend fun invoke(scope: CoroutineScope) = forwarder.onResult(client.authenticateWithQrCode(user, qrCode, pin))
}

/** Authenticates [user] for the session in [link] and hands the result to [forwarder]. */
class LinkAuthenticationTask(
	private val client: TrustClient,
	private val user: User,
	private val link: Uri,
	private val pin: PinSupplier,
	private val forwarder: ResultForwarder,
	continuation: Any?,
) : SuspendBlock {
	override suspend fun invoke(scope: CoroutineScope) = forwarder.onResult(client.authenticateWithAppLink(user, link, pin))
}
