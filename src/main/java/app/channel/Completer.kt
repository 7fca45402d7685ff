package app.channel

/** Completes a pending call with its [result] handler. */
class Completer(@JvmField val result: Result) {
    fun interface Result {
        fun success(value: Any?)
    }
}
