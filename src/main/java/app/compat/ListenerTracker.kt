package app.compat

/** Listeners of a tracked source; [stopTracking] ends the tracking once the last one is gone. */
class ListenerTracker(private val onStop: () -> Unit) {
    val lock = Any()

    val listeners = ArrayList<CallMediaContext>()

    fun stopTracking() = onStop()
}
