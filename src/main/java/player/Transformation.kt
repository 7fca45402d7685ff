package player

import mediasource.PeriodId

/** The player as the analytics collector sees it: the period now playing. */
interface Transformation {
	val currentPeriod: PeriodId?
}
