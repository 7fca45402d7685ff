package app.bridge

/** An error answered over a channel: its code, message and optional details. */
class ChannelError(val code: String, override val message: String?, val details: Any?) : Throwable(message)
