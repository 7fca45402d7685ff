package app.network2

/** A failed API call to [url]; [model] is the exception behind it, if any. */
internal open class NetworkException(val url: String, val model: Exception?) : Exception(model)
