package workcore

import com.android.volley.toolbox.a
import java.io.ByteArrayOutputStream
import java.io.InputStream
import netcore.NetRequest
import netcore.NetResponse

object NetHelpers {
    /** A 304 answer carries the cached body, if the request has one. */
    @JvmStatic
    fun notModifiedResponse(request: NetRequest, elapsedMs: Long, headers: List<*>): NetResponse =
        NetResponse(304, request.cacheEntry?.data, true, elapsedMs, headers)

    /** Reads the whole body; [length] (the content length, or -1) sizes the first buffer. */
    @JvmStatic
    fun readStream(stream: InputStream, length: Int, pool: a): ByteArray {
        val out = ByteArrayOutputStream(if (length > 0) length else 256)
        stream.use { it.copyTo(out) }
        return out.toByteArray()
    }
}
