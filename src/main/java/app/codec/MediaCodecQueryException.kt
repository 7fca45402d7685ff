package app.codec

/** A codec's capabilities could not be read. */
class MediaCodecQueryException(message: String, cause: Throwable) : Exception(message, cause)
