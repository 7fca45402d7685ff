package hintutil

import io.sentry.x_2

object HintReader {
    /** The SDK's own hint inside a Sentry hint, or null. */
    @JvmStatic
    fun readSdkHint(hint: x_2?): Any? = hint?.sdkHint
}
