package app.webview

/** Kind 21: a reply nobody waits on; it is taken and dropped. */
class TaggedCallback(private val kind: Int) {
    fun invoke(reply: Any?) {}
}
