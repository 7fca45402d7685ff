package playback

import mediasource.PeriodId
import playbackanalytics.PeriodQueueTracker
import player.Transformation

/** The player; its timeline is the ordered list of periods it holds. */
class PlayerImpl(override val currentPeriod: PeriodId?, private val timeline: List<PeriodId>) : Transformation {
	fun currentTimeline(): List<PeriodId> = timeline
}

/** Tells analytics about the player's period queue. */
class PlaybackHandler(@JvmField val analyticsCollector: AnalyticsCollector) {
	class AnalyticsCollector(@JvmField val player: Transformation, @JvmField val queueTracker: PeriodQueueTracker)
}
