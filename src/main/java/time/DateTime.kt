package time

import java.util.Calendar
import java.util.concurrent.TimeUnit

/** A point in time; dayCount is whole days since the epoch. */
class DateTime(val calendar: Calendar) {
    constructor() : this(Calendar.getInstance())
    constructor(timestamp: Long) : this(Calendar.getInstance().apply { timeInMillis = timestamp })

    val dayCount: Lazy<Long> = lazy { TimeUnit.MILLISECONDS.toDays(timestamp()) }

    fun timestamp(): Long = calendar.timeInMillis
}
