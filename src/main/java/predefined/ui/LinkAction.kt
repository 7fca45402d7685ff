package predefined.ui

/** What a first-layer link or button asks for; the header maps the ordinals to its buttons in this order. */
enum class LinkAction { ACCEPT_ALL_LINK, DENY_ALL_LINK, SHOW_SECOND_LAYER }
