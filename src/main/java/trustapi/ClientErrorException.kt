package trustapi

import app.dispatch2.TaggedValue
import app.network2.HttpStatusException
import app.network2.NetworkException

/** A 4xx answer; [details] holds the code, info and context read from the body, or null. */
internal class ClientErrorException(val details: TaggedValue?, url: String, cause: HttpStatusException) :
    NetworkException(url, cause)
