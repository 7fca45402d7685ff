package app.dispatch

import android.net.Uri
import app.media.ContentParseException
import com.google.common.collect.ImmutableList
import java.util.regex.Pattern

/** RTSP 1.0 message syntax: request and status lines, method codes, Session, Public and authentication headers. */
object RtspUtil {
    @JvmField
    val REQUEST_LINE: Pattern = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0")

    @JvmField
    val STATUS_LINE: Pattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)")

    const val LINE_SEPARATOR = "\r\n"

    /** Method codes 1 to 12, in this order. */
    private val METHODS = listOf(
        "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
        "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN",
    )

    private val SESSION = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?")
    private val AUTH = Pattern.compile("(Basic|Digest)\\s+(.+)")
    private val AUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"")

    @JvmStatic
    fun methodName(method: Int): String = METHODS.getOrNull(method - 1) ?: throw IllegalStateException()

    @JvmStatic
    fun parseMethod(name: String): Int {
        val index = METHODS.indexOf(name)
        require(index >= 0) { "Unknown method $name" }
        return index + 1
    }

    /** The methods a server lists in its Public header; none when the header is missing. */
    @JvmStatic
    fun parsePublicMethods(value: String?): ImmutableList<Int> {
        if (value == null) return ImmutableList.of()
        return ImmutableList.copyOf(value.split(",").map { parseMethod(it.trim()) })
    }

    /** "id;timeout=30": the session id and its timeout in milliseconds (60 s when not given). */
    @JvmStatic
    fun parseSession(value: String): SessionHeader {
        val matcher = SESSION.matcher(value)
        if (!matcher.matches()) throw ContentParseException.malformed(value, null)
        val timeout = matcher.group(2)?.toLong() ?: 60L
        return SessionHeader(matcher.group(1)!!, timeout * 1000)
    }

    /** A WWW-Authenticate value: scheme 1 is Basic, 2 is Digest. */
    @JvmStatic
    fun parseAuth(value: String): AuthInfo {
        val matcher = AUTH.matcher(value.trim())
        if (!matcher.matches()) throw ContentParseException.malformed("Invalid WWW-Authenticate header $value", null)
        val params = HashMap<String, String>()
        val param = AUTH_PARAM.matcher(matcher.group(2)!!)
        while (param.find()) params[param.group(1)!!.lowercase()] = param.group(2)!!
        val scheme = if (matcher.group(1) == "Basic") 1 else 2
        if (scheme == 2 && params["nonce"] == null) throw ContentParseException.malformed("Digest without nonce: $value", null)
        return AuthInfo(scheme, params["realm"] ?: "", params["nonce"] ?: "", params["opaque"] ?: "")
    }

    /** The address without its user part. */
    @JvmStatic
    fun toEndpoint(uri: Uri): Uri {
        val userInfo = uri.encodedUserInfo ?: return uri
        return uri.buildUpon().encodedAuthority(uri.encodedAuthority!!.removePrefix("$userInfo@")).build()
    }

    /** The user and password written in the address ("rtsp://user:pass@host/..."), or null. */
    @JvmStatic
    fun credentialsOf(uri: Uri): Credentials? {
        val userInfo = uri.userInfo ?: return null
        val colon = userInfo.indexOf(':')
        if (colon < 0) return null
        return Credentials(userInfo.substring(0, colon), userInfo.substring(colon + 1))
    }

    class SessionHeader(@JvmField val id: String, @JvmField val timeoutMs: Long)

    class AuthInfo(@JvmField val scheme: Int, @JvmField val realm: String, @JvmField val nonce: String, @JvmField val opaque: String)

    class Credentials(@JvmField val username: String, @JvmField val password: String)
}
