package app.consent.core

import android.os.Handler

/** Tells the SDK's status listeners of a change; changes are posted through handler.events. */
class Rendering(val handler: Events) {
    val listeners = mutableListOf<(Rendering) -> Unit>()

    fun onStatusChange(rendering: Rendering) = listeners.forEach { it(rendering) }

    class Events(val events: Handler)
}
