package predefined.ui

/**
 * A service of the second layer: its processor id, its category, whether it is left out of the services tab, and the
 * name its row shows.
 */
class Service(
    @JvmField val processorId: String,
    @JvmField val categorySlug: String,
    @JvmField val isExcluded: Boolean = false,
    @JvmField val name: String = processorId,
)
