package mediasource

/** Identifies one media period of the timeline. */
data class PeriodId(val uid: Any, val windowSequenceNumber: Long)
