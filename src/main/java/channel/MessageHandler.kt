/*
 * Handles an incoming, possibly null byte buffer, answering through the given reply.
 */
package channel

import messaging.Reply
import java.nio.ByteBuffer

interface MessageHandler {
    fun onMessage(buffer: ByteBuffer?, reply: Reply)
}
