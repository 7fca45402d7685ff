/*
 * An HTTP answer's status, body, not-modified flag, network time and headers, as Java fields.
 */
package netcore

class NetResponse(
    @JvmField val statusCode: Int,
    @JvmField val data: ByteArray?,
    @JvmField val notModified: Boolean,
    @JvmField val networkTimeMs: Long,
    @JvmField val headers: List<*>,
)
