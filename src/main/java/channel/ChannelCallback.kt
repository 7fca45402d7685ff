/*
 * Receives a single message string through handleMessage.
 */
package channel

interface ChannelCallback {
    fun handleMessage(message: String)
}
