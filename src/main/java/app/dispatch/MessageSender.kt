package app.dispatch

import android.net.Uri
import android.util.Base64
import java.security.MessageDigest

/**
 * Sends the requests of the session [session]; [nextCseq] is the next CSeq. Once the server asked for
 * authentication, each request carries an Authorization header.
 */
class MessageSender(@JvmField val session: RtspSession) {
    @JvmField
    var nextCseq = 0

    private var last: RequestRecord? = null

    fun send(method: Int, uri: Uri, extra: Map<String, String>) {
        val cseq = nextCseq++
        val builder = HeaderBuilder(session.agent, session.sessionId, cseq)
        extra.forEach { (name, value) -> builder.add(name, value) }
        authorization(session, method, uri)?.let { builder.add("Authorization", it) }
        val headers = builder.build()
        val request = RequestRecord(method, uri, headers)
        RtspSession.pendingRequests(session)[cseq] = request
        last = request
        val lines = ArrayList<String>()
        lines.add("${RtspUtil.methodName(method)} $uri RTSP/1.0")
        headers.asMultimap().entries().forEach { lines.add("${it.key}: ${it.value}") }
        lines.add("")
        lines.add("")
        session.connection.send(lines)
    }

    /** Sends the last request again, with a new CSeq (and credentials, after a 401). */
    fun retry() {
        val request = checkNotNull(last)
        val own = setOf("User-Agent", "CSeq", "Session", "Authorization")
        send(request.method, request.uri, request.headers.asMultimap().entries().filter { it.key !in own }.associate { it.key to it.value })
    }

    /** Starts over at [uri] (after a redirect) with an OPTIONS request. */
    fun restart(uri: Uri, sessionId: String?) {
        session.sessionId = sessionId
        send(RtspUtil.parseMethod("OPTIONS"), uri, emptyMap())
    }

    private fun authorization(owner: RtspSession, method: Int, uri: Uri): String? {
        val credentials = owner.credentials ?: return null
        if (!owner.hasAuthInfo()) return null
        val auth = owner.authInfo
        if (auth.scheme == 1) {
            val token = "${credentials.username}:${credentials.password}".toByteArray()
            return "Basic " + Base64.encodeToString(token, Base64.NO_WRAP)
        }
        val ha1 = md5("${credentials.username}:${auth.realm}:${credentials.password}")
        val ha2 = md5("${RtspUtil.methodName(method)}:$uri")
        val response = md5("$ha1:${auth.nonce}:$ha2")
        val opaque = if (auth.opaque.isEmpty()) "" else ", opaque=\"${auth.opaque}\""
        return "Digest username=\"${credentials.username}\", realm=\"${auth.realm}\", nonce=\"${auth.nonce}\", uri=\"$uri\", response=\"$response\"$opaque"
    }

    private fun md5(text: String) =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
