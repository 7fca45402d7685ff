package app.errors

/** The SDK could not be initialized; the message tells why. */
class InitializationException(message: String, cause: Throwable?) : SdkException(message, cause)
