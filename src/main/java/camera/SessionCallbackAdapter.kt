package camera

/** Kind 1: forwards the session events to the opener's current state callback. */
class SessionCallbackAdapter(private val opener: SessionOpener, private val kind: Int) : SessionCallback {
    override fun onConfigured(session: Any?) {
        opener.stateCallback?.onConfigured(session)
    }

    override fun onConfigureFailed(session: Any?) {
        opener.stateCallback?.onConfigureFailed(session)
    }
}
