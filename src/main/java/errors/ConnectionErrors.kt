package errors

import app.bridge.ChannelError

object ConnectionErrors {
    /** The error for a message that got no reply, naming the channel it was sent on. */
    fun connectionError(channelName: String) =
        ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
