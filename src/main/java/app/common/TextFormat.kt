package app.common

/** Error texts as the SDK shows them. */
object TextFormat {
    /** [prefix] followed by the error's message, or by the error itself when it has none. */
    fun describe(error: Throwable, prefix: StringBuilder): String = prefix.append(error.message ?: error.toString()).toString()
}
