package app.core

/** A deferred step that IndexedInvoker kind 1 runs. */
fun interface AuthenticationErrorCompanion {
    fun invoke()
}
