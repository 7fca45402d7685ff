package app.appevents

/** Kind 0: starts event tracking for [appId]. */
class AppEventsTask(private val appId: String, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) AppEventsTracker.INSTANCE.start(appId)
    }
}
