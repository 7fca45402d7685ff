package errors

/** A failure that carries only an optional message. */
class ErrorInfo(message: String?) : Exception(message)
