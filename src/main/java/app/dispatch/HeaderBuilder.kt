package app.dispatch

import com.google.common.collect.ImmutableListMultimap

/** Collects RTSP header lines ("Name: value") into [Headers]. */
class HeaderBuilder() {
    internal val entries = ImmutableListMultimap.builder<String, String>()

    /** The headers every request or reply of ours carries: User-Agent, CSeq and, once known, Session. */
    constructor(agent: String, sessionId: String?, cseq: Int) : this() {
        add("User-Agent", agent)
        add("CSeq", cseq.toString())
        if (sessionId != null) add("Session", sessionId)
    }

    fun add(name: String, value: String): HeaderBuilder = apply { entries.put(canonical(name), value.trim()) }

    /** Each line is split at its first colon; a line without one is not a header. */
    fun addAll(lines: List<String>): HeaderBuilder = apply {
        for (line in lines) {
            val colon = line.indexOf(':')
            require(colon > 0) { "Malformed header line: $line" }
            add(line.substring(0, colon), line.substring(colon + 1))
        }
    }

    fun build() = Headers(this)

    companion object {
        private val KNOWN = listOf(
            "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
            "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
            "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require",
            "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported",
            "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate",
        ).associateBy { it.lowercase() }

        @JvmStatic
        fun canonical(name: String): String = KNOWN[name.trim().lowercase()] ?: name.trim()
    }
}
