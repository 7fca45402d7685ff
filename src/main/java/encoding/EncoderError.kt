package encoding

/** An encoder failure and its error code. */
class EncoderError(@JvmField val code: Int, message: String?, cause: Throwable?) : Exception(message, cause)
