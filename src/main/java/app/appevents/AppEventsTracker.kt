package app.appevents

/** Tracks the app's events once started for an app id. */
class AppEventsTracker private constructor() {
    var appId: String? = null
        private set

    fun start(appId: String) {
        this.appId = appId
    }

    companion object {
        @JvmField
        val INSTANCE = AppEventsTracker()

        @JvmField
        var initialized = false
    }
}
