package events

import predefined.ui.ConsentPolicy
import variant.UiVariant

/** The layers built for a settings id under a regime. */
class ConsentUpdate(val settingsId: String, val regime: UiVariant, val policy: ConsentPolicy)
