package app.dispatch

import android.net.Uri
import app.dispatch2.DispatchSession
import java.io.OutputStream
import java.util.concurrent.Executor

/**
 * An RTSP client session: its server address and credentials, the requests waiting on a reply,
 * the sender of requests and the connection that carries them.
 */
class RtspSession(uri: Uri, @JvmField val agent: String, @JvmField val listener: SessionListener, output: OutputStream, executor: Executor) {
    @JvmField
    var endpoint: Uri = RtspUtil.toEndpoint(uri)

    @JvmField
    var credentials: RtspUtil.Credentials? = RtspUtil.credentialsOf(uri)

    @JvmField
    var authAttempted = false

    /** The server's authentication challenge, once a 401 brought one. */
    lateinit var authInfo: RtspUtil.AuthInfo

    fun hasAuthInfo() = ::authInfo.isInitialized

    /** -1 while no session may be retried; 0 otherwise. */
    @JvmField
    var retryState = 0

    @JvmField
    var sessionId: String? = null

    @JvmField
    val messageSender = MessageSender(this)

    @JvmField
    val connection = RtspConnection(this, output, executor)

    /** Receives the server's messages. */
    @JvmField
    val messageListener = DispatchSession(this)

    private val pending = HashMap<Int, RequestRecord>()

    fun interface SessionListener {
        fun onError(message: String, cause: Throwable?)
    }

    companion object {
        @JvmStatic
        fun pendingRequests(client: RtspSession): MutableMap<Int, RequestRecord> = client.pending

        @JvmStatic
        fun currentUri(client: RtspSession): Uri = client.endpoint

        @JvmStatic
        fun senderOf(client: RtspSession): MessageSender = client.messageSender

        @JvmStatic
        fun reportError(client: RtspSession, failure: RtspFailure) {
            client.listener.onError(failure.message ?: failure.toString(), failure)
        }
    }
}
