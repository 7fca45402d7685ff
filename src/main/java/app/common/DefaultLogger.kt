package app.common

import android.util.Log
import app.logging.LoggerInterface
import app.logging.LoggingLevel

/** Logs to the Android log the lines that [level] lets through. */
class DefaultLogger(private val level: LoggingLevel) : LoggerInterface {
    override fun debug(tag: String, message: String) {
        if (level >= LoggingLevel.DEBUG) Log.d(tag, message)
    }

    override fun error(tag: String, message: String) {
        if (level >= LoggingLevel.ERROR) Log.e(tag, message)
    }
}
