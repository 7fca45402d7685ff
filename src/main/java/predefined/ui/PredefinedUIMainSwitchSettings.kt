package predefined.ui

/** The service's main switch: whether it is shown enabled and its current state. */
data class PredefinedUIMainSwitchSettings(val flag: Boolean, val state: Boolean)
