package app.http

/** A response of the consent SDK's hosts: status and body text. */
class HttpResponseData(val statusCode: Int, val body: String)
