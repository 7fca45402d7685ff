package errors

/** An error that reached a consumer with no error handling of its own. */
class ErrorWrapper(cause: Throwable?) : RuntimeException(cause)
