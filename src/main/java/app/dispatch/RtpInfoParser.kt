package app.dispatch

import android.net.Uri
import app.media.ContentParseException
import com.google.common.collect.ImmutableList

/** Parses an RTP-Info header: for each track its address, first sequence number and RTP time. */
object RtpInfoParser {
    class TrackInfo(@JvmField val uri: Uri, @JvmField val sequence: Int, @JvmField val rtpTime: Long)

    /** A relative track address is resolved against the session address. */
    @JvmStatic
    fun parse(sessionUri: Uri, value: String): ImmutableList<TrackInfo> {
        val tracks = ImmutableList.builder<TrackInfo>()
        for (entry in value.split(",")) {
            var uri: Uri? = null
            var sequence = -1
            var rtpTime = -1L
            for (attribute in entry.trim().split(";")) {
                val eq = attribute.indexOf('=')
                if (eq < 0) throw ContentParseException.malformed(attribute, null)
                val content = attribute.substring(eq + 1)
                try {
                    when (attribute.substring(0, eq)) {
                        "url" -> uri = resolve(sessionUri, content)
                        "seq" -> sequence = content.toInt()
                        "rtptime" -> rtpTime = content.toLong()
                        else -> throw ContentParseException.malformed(attribute, null)
                    }
                } catch (e: NumberFormatException) {
                    throw ContentParseException.malformed(attribute, e)
                }
            }
            if (uri == null || (sequence == -1 && rtpTime == -1L)) throw ContentParseException.malformed(entry, null)
            tracks.add(TrackInfo(uri, sequence, rtpTime))
        }
        return tracks.build()
    }

    private fun resolve(base: Uri, url: String): Uri =
        if (url.contains("://")) Uri.parse(url) else base.buildUpon().appendEncodedPath(url).build()
}
