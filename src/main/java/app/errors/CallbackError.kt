package app.errors

/** The error a callback is handed: the SDK error that caused it, with its message. */
class CallbackError(val error: SdkException) : Exception(error.message, error)
