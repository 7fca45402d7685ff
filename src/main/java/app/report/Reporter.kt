package app.report

/** A pending call that is finished with a value. */
fun interface Reporter {
    fun finish(value: Any?)
}
