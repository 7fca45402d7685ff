package app.analytics

import privacy.AnalyticsEvent

/** Where the banner's analytics events go; null until a tracker is registered. */
object AnalyticsRegistry {
    @JvmStatic
    var tracker: AnalyticsTracker? = null
}

fun interface AnalyticsTracker {
    fun track(event: AnalyticsEvent)
}
