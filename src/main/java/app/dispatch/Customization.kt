package app.dispatch

/** The host's customization of the consent layers: the button styles. */
class Customization(@JvmField val buttonCustomizations: Any? = null)
