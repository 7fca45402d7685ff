/*
 * Called with a sink when listening starts, and on cancel.
 */
package channel

interface StreamListener {
    fun onListen(arguments: Any?, sink: ChannelSink)
    fun onCancel(arguments: Any?)
}
