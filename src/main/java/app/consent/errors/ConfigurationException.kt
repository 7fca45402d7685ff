package app.consent.errors

import app.errors.SdkException

/** The SDK was given options it cannot start with. */
class ConfigurationException(message: String, cause: Throwable?) : SdkException(message, cause)
