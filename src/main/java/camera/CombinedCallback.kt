package camera

/** Hands each event to every callback in [callbacks] (kind 1: a config's callbacks, 2: the combined ones). */
class CombinedCallback(private val callbacks: List<*>, private val kind: Int) : SessionCallback {
    override fun onConfigured(session: Any?) = callbacks.forEach { (it as SessionCallback).onConfigured(session) }

    override fun onConfigureFailed(session: Any?) = callbacks.forEach { (it as SessionCallback).onConfigureFailed(session) }
}
