package trustapi

import app.network2.HttpStatusException
import app.network2.NetworkException

/** An HTTP failure status outside 4xx. */
internal class UnexpectedResponseException(url: String, cause: HttpStatusException) : NetworkException(url, cause)
