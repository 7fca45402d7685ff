package time

import java.util.Calendar
import java.util.concurrent.TimeUnit

/** A point in time; dayCount is whole days since the epoch. */
class DateTime(val calendar: Calendar) {
    constructor() : this(Calendar.getInstance())
    constructor(timestamp: Long) : this(Calendar.getInstance().apply { timeInMillis = timestamp })

    val dayCount: Lazy<Long> = lazy { TimeUnit.MILLISECONDS.toDays(timestamp()) }

    fun timestamp(): Long = calendar.timeInMillis

    /** The same day at midnight, local time. */
    fun atStartOfDay(): DateTime = DateTime((calendar.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    })
}
