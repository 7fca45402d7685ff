/*
 * Exception carrying an HTTP status code together with the raw response body text.
 */
package app.network2

internal class HttpStatusException(val statusCode: Int, val responseBody: String) : HttpException()
