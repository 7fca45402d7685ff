package app.status

/** Gets the SDK's ready status after a session change, or the CallbackError that stopped it. */
fun interface StatusCallback {
    fun invoke(result: Any?)
}
