package app.channels

/** Where a failed call's error goes: [errors] hands it on. */
class Channel(private val errors: (Throwable) -> Unit) {
    fun handleError(error: Throwable) = errors(error)
}
