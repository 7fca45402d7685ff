/*
 * Only debug must be implemented; warn and reportError fall back to debug unless overridden.
 */
package logging

interface Logger2 {
    fun debug(message: String, cause: Throwable?)

    fun warn(message: String, cause: Throwable?) = debug(message, cause)

    fun reportError(message: String, cause: Throwable?) = debug(message, cause)
}
