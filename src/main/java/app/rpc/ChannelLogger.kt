/*
 * Writes channel log lines, each prefixed with the channel's id, to one shared java.util.logging
 * logger.
 */
package app.rpc

import java.text.MessageFormat
import java.util.logging.Level
import java.util.logging.Logger

/** A channel's own log: lines formatted with MessageFormat, tagged with the channel's id. */
class ChannelLogger(private val logId: Any) {
    /**
     * The message is passed as the argument of {0}, so braces or quotes in it print literally.
     */
    fun log(level: LogLevel, message: String) = logFormatted(level, "{0}", message)

    fun logFormatted(level: LogLevel, format: String, vararg args: Any?) {
        // WARNING and ERROR both map to FINE, and DEBUG maps to FINEST.
        val javaLevel = when (level) {
            LogLevel.DEBUG -> Level.FINEST
            LogLevel.INFO -> Level.FINER
            LogLevel.WARNING -> Level.FINE
            LogLevel.ERROR -> Level.FINE
        }
        // Checking first skips the MessageFormat work for disabled levels.
        if (logger.isLoggable(javaLevel)) {
            logger.log(javaLevel, "[$logId] " + MessageFormat.format(format, *args))
        }
    }

    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger(ChannelLogger::class.java.name)
    }
}
