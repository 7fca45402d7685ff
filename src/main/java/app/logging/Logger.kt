package app.logging

/** The consent SDK's logger. */
interface Logger {
    fun error(message: String, cause: Throwable?)
}
