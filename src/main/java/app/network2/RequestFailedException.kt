/*
 * Network exception for a URL that passes an optional underlying exception to its base.
 */
package app.network2

internal class RequestFailedException(url: String, model: Exception?) : NetworkException(url, model)
