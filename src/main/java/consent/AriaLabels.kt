package consent

/** The accessibility texts of the layers: [description] describes the logo. */
class AriaLabels(@JvmField val description: String? = null)
