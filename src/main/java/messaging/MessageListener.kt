package messaging

/** Receives the decoded reply to a message sent to Dart. */
interface MessageListener {
    fun onMessage(message: Any?)
}
