package predefined.ui

/** A service of the second layer: its processor id, its category and whether it is left out of the services tab. */
class Service(
    @JvmField val processorId: String,
    @JvmField val categorySlug: String,
    @JvmField val isExcluded: Boolean = false,
)
