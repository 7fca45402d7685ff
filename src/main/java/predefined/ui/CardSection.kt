package predefined.ui

/** A titled run of cards, with the controller id under it when given. */
class CardSection(@JvmField val title: String?, @JvmField val cards: List<CardItem>, @JvmField val controllerId: ControllerIdSection?)
