package app.http

/** The HTTP client the consent SDK's requests go through. */
interface RestClient {
    fun get(url: String, headers: Map<String, String>): HttpResponseData
}
