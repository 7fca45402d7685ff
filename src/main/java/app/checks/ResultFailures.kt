package app.checks

import app.result.FailureMarker

object ResultFailures {
    /** What a failed Result holds for [exception]. */
    @JvmStatic
    fun failure(exception: Throwable): Any = FailureMarker(exception)
}
