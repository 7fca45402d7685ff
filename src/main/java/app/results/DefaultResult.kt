package app.results

/** The result of a call that returns no value. */
object DefaultResult
