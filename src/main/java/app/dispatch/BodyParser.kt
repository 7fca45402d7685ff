/*
 * Maps each SDP line type to its values, throwing ContentParseException on malformed input.
 */
package app.dispatch

import app.media.ContentParseException

/** Parses a session description (SDP): each "x=value" line under its type, in order. */
object BodyParser {
    @JvmStatic
    fun parse(body: String): Map<String, List<String>> {
        val fields = LinkedHashMap<String, MutableList<String>>()
        for (line in body.split(RtspUtil.LINE_SEPARATOR, "\n")) {
            if (line.isEmpty()) continue
            if (line.length < 2 || line[1] != '=') throw ContentParseException.malformed("Malformed SDP line: $line", null)
            // E.g. "a=rtpmap:96" adds "rtpmap:96" under "a"; repeated types keep their order.
            fields.getOrPut(line.substring(0, 1)) { ArrayList() }.add(line.substring(2))
        }
        // A body lacking any "v=" line fails even if every line parsed.
        if (fields["v"] == null) throw ContentParseException.malformed("SDP without version", null)
        return fields
    }
}
