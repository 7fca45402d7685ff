package webview

/** Takes Dart's reply to a message; [kind] names the message. A requestLoading reply carries nothing. */
class ReplyCallback(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(reply: Any?) {}
}
