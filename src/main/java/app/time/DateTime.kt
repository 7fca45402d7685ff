package app.time

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A point in time, in milliseconds since the epoch. */
class DateTime(timestamp: Long) {
    @JvmField
    val calendar: Calendar = Calendar.getInstance().apply { timeInMillis = timestamp }

    companion object {
        @JvmField
        val formatter = SimpleDateFormat("dd.MM.yyyy", Locale.ROOT)
    }
}
