package app.dispatch

import java.io.IOException

/** An RTSP request that failed: the reply's method and status, or the parse error. */
open class RtspFailure : IOException {
    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause)
}
