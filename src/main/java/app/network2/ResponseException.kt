/*
 * Network exception for a URL that keeps a TaggedValue response beside the HttpStatusException it
 * wraps.
 */
package app.network2

import app.dispatch2.TaggedValue as DeliveryMethod

internal class ResponseException(
    val response: DeliveryMethod,
    url: String,
    model: HttpStatusException
) : NetworkException(url, model)
