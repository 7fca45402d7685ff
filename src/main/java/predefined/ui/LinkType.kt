package predefined.ui

/** The kind of a layer link; only URL links open an address. */
enum class LinkType { URL, EMAIL, PHONE }
