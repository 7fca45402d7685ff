package app.tracking

import app.analytics.AnalyticsTracker
import privacy.AnalyticsEvent

/** Used while no tracker is registered: events are dropped. */
class NoOpTracker : AnalyticsTracker {
    override fun track(event: AnalyticsEvent) = Unit
}
