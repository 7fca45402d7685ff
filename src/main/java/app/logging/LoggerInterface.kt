package app.logging

/** Where the SDK's log lines go, each with a tag. */
interface LoggerInterface {
    fun debug(tag: String, message: String)

    fun error(tag: String, message: String)
}
