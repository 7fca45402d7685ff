package app.logging

/** The consent SDK's logger. */
fun interface Logger {
    fun error(message: String, cause: Throwable?)
}
