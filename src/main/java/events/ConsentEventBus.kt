package events

import app.events.EventBus
import app.logging.Logger
import predefined.ui.ConsentAction

/** Tells listeners that consents changed and why; consents saves run on its dispatcher, their failures go to its logger. */
class ConsentEventBus(val logger: Logger = Logger { _, _ -> }, val dispatcher: EventBus = EventBus()) {
    val listeners = mutableListOf<(ConsentAction) -> Unit>()

    fun emit(action: ConsentAction) = listeners.forEach { it(action) }
}
