package predefined.ui

import app.common.PredefinedUICardContent

/**
 *
 * A dataclass holding a list of services to display on a card.
 *
 */
public data class PredefinedUIServicesCardContent internal constructor(
    val services: ArrayList<PredefinedUIServiceDetails>,
) : PredefinedUICardContent()
