package events

import predefined.ui.ConsentAction

/** Tells listeners that consents changed and why. */
class ConsentEventBus {
    val listeners = mutableListOf<(ConsentAction) -> Unit>()

    fun emit(action: ConsentAction) = listeners.forEach { it(action) }
}
