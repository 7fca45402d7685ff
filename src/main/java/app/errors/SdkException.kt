package app.errors

/** An error of the consent SDK, with the message its callers get. */
open class SdkException(message: String, cause: Throwable?) : Exception(message, cause)
