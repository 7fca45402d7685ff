package predefined.ui

/** A card of the second layer: what it shows, and its content when expanded. */
class CardItem(
    @JvmField val item: Any,
    @JvmField val id: String?,
    @JvmField val content: Any?,
    @JvmField val description: String? = null,
    @JvmField val toggle: Any? = null,
)
