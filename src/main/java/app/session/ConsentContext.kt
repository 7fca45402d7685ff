package app.session

import app.events.EventBus
import variant.UiVariant

/** The consent regime of the session and the bus its steps run on. */
class ConsentContext(val regime: UiVariant, val eventBus: EventBus)
