package app.http

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

/** A response of the consent SDK's hosts: status, body text and headers (names in lower case). */
class HttpResponseData(val statusCode: Int, val body: String, val headers: Map<String, String> = emptyMap()) {
    /** The user's location the host saw, from its "x-client-geo-location" header ("US,CA"); unknown without it. */
    fun location(): UsercentricsLocation {
        val parts = headers[GEO_HEADER].orEmpty().split(",").map { it.trim() }
        return UsercentricsLocation(parts[0], parts.getOrElse(1) { "" })
    }

    companion object {
        const val GEO_HEADER = "x-client-geo-location"
    }
}
