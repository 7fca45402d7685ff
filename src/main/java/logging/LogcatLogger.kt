/*
 * Maps the three Logger2 levels onto Android's debug, warning and error priorities under one tag.
 * Because it overrides warn and reportError, Logger2's fallback to debug never applies here.
 */
package logging

import android.util.Log

/** The consent SDK's debug log, to logcat. */
class LogcatLogger(private val tag: String = "Usercentrics") : Logger2 {
    override fun debug(message: String, cause: Throwable?) {
        Log.d(tag, message, cause)
    }

    override fun warn(message: String, cause: Throwable?) {
        Log.w(tag, message, cause)
    }

    override fun reportError(message: String, cause: Throwable?) {
        Log.e(tag, message, cause)
    }
}
