package biometric

import io.flutter.plugin.common.MethodChannel

/** Hands the token that the other side replies with to [provideToken]; errors leave it unasked. */
class TokenProviderCallback(private val provideToken: (String) -> Unit, @JvmField val kind: Int) : MethodChannel.Result {
    override fun success(result: Any?) {
        if (result is String) provideToken(result)
    }

    override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}

    override fun notImplemented() {}
}
