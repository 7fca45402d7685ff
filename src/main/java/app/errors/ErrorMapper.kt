package app.errors

import android.util.Log
import bridge.TrustBridgeError

/** Turns a failure into the error reply a host API call sends back: code, message, details. */
object ErrorMapper {
    @JvmStatic
    fun wrapError(exception: Throwable): List<Any?> =
        if (exception is TrustBridgeError) {
            listOf(exception.code, exception.message, exception.details)
        } else if (exception is firebase.bridge.RemoteConfigException) {
            listOf(exception.code, exception.message, exception.details)
        } else {
            listOf(
                exception.javaClass.simpleName,
                exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception),
            )
        }
}
