package app.channel

/** Answers a call from the Dart side. */
interface ReplyCallback {
    fun success(result: Any?)
}
