package app.media

import java.io.IOException

/** Media content (a header, a description) that could not be parsed. */
class ContentParseException(message: String?, cause: Throwable?) : IOException(message, cause) {
    companion object {
        @JvmStatic
        fun malformed(message: String?, cause: Throwable?) = ContentParseException(message, cause)
    }
}
