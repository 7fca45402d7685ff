/*
 * Forwards an event to its EventLogger only when the name contains "gps" and the draw, made once
 * when the class is initialized, was at most 0.0001.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import app.events.EventLogger
import app.random.SamplingRandom

class GpsEventLogger(context: Context) {
    val delegate = EventLogger(context, 1)

    fun logEvent(params: Bundle?, event: String) {
        if (sampled && event.contains("gps")) {
            delegate.log(params, event)
        }
    }

    companion object {
        @JvmField
        val sampled: Boolean =
            SamplingRandom.shared.impl().nextDouble() <= 0.0001
    }
}
