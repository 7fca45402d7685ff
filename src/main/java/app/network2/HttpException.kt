package app.network2

/** An HTTP call that gave no usable answer; [HttpStatusException] is the one with a status code. */
internal open class HttpException(cause: Throwable? = null) : Exception(cause)
