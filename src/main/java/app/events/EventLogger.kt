package app.events

import android.content.Context
import android.os.Bundle
import android.util.Log

/** Writes analytics events with their parameters to the log; [kind] tells the loggers apart. */
class EventLogger(private val context: Context, private val kind: Int) {
    fun log(params: Bundle?, event: String) {
        Log.i("EventLogger", "${context.packageName}/$kind $event $params")
    }
}
