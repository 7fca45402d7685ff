package camera

/** Told when a capture session is configured or fails to be. */
interface SessionCallback {
    fun onConfigured(session: Any?)

    fun onConfigureFailed(session: Any?)
}
