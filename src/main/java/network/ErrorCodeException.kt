package network

import java.io.IOException

/** An I/O failure with a numeric reason code. */
open class ErrorCodeException(@JvmField val reason: Int, message: String? = null, cause: Throwable? = null) :
    IOException(message, cause) {
    companion object {
        const val defaultReason = 2000
    }
}
