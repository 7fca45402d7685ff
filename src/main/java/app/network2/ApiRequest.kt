/*
 * Plain holder for one request: HTTP method, URL, optional headers, params and body.
 */
package app.network2

internal data class ApiRequest(
    val method: HttpMethod,
    val headers: Map<String, String>?,
    val body: String?,
    val params: Map<String, String>?,
    val url: String
)
