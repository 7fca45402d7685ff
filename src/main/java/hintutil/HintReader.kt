package hintutil

import io.sentry.Hint

object HintReader {
    /** The SDK's own hint inside a Sentry hint, or null. */
    @JvmStatic
    fun readSdkHint(hint: Hint?): Any? = hint?.sdkHint
}
