package predefined.ui

/** The host's styles for the OK and manage-settings buttons. */
class ButtonCustomizations(@JvmField val okButton: Any? = null, @JvmField val manageSettingsButton: Any? = null)
