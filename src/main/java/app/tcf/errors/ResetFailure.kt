package app.tcf.errors

/** A failure while resetting the TCF vendor list or its declarations. */
class ResetFailure(message: String, cause: Throwable?) : Exception(message, cause)
