package playbackanalytics

import com.google.common.collect.ImmutableList
import mediasource.PeriodId
import player.Transformation

/** Follows the player's queue of media periods for analytics. */
class PeriodQueueTracker {
	var queue: ImmutableList<PeriodId> = ImmutableList.of()
	var playingPeriod: PeriodId? = null
	var readingPeriod: PeriodId? = null
	var currentPeriod: PeriodId? = null
	var period: PeriodId? = null

	/** Periods that left the timeline are dropped from the ones followed. */
	fun updateTimelines(timeline: List<PeriodId>) {
		if (playingPeriod !in timeline) playingPeriod = null
		if (readingPeriod !in timeline) readingPeriod = null
		if (currentPeriod !in timeline) currentPeriod = null
	}

	companion object {
		/** The player's own period when the queue holds it, else the playing period, else [period]. */
		@JvmStatic
		fun findCurrentPeriod(player: Transformation, queue: List<PeriodId>, playingPeriod: PeriodId?, period: PeriodId?): PeriodId? =
			player.currentPeriod?.takeIf { it in queue } ?: playingPeriod ?: period
	}
}
