package app.channels

/** The answer to one method call: a value or an error. */
interface ResultSink {
    fun success(result: Any?)

    fun error(code: String, message: String?, details: Any?)
}
