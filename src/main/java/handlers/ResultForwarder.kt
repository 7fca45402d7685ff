package handlers

import bridge.TrustBridge
import delegate.ResultListener
import sdk.TrustError
import sdk.TrustResult
import sdk.TrustSuccess

/** The result of a MIRACL call for Dart: the success value, or the failure wrapped for the channel. */
interface ResultCallback : (Result<Any?>) -> Unit

/** Supplies the user's PIN to a MIRACL call. */
class PinSupplier(@JvmField val pin: String?, @JvmField val kind: Int)

/** Hands a MIRACL result on to [callback], an error wrapped by [bridge]'s rules. */
class ResultForwarder(@JvmField val callback: Any, @JvmField val bridge: TrustBridge, @JvmField val kind: Int) : ResultListener {
	@Suppress("UNCHECKED_CAST")
	override fun onResult(result: TrustResult) {
		val target = callback as (Result<Any?>) -> Unit
		when (result) {
			is TrustError -> target(Result.failure(TrustBridge.wrapError(result.value as Exception, null)))
			is TrustSuccess -> target(Result.success(result.value))
		}
	}
}
