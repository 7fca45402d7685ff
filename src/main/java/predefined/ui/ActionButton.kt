package predefined.ui

/** A layer button: its text, the action it stores consents with, and its style. */
class ActionButton(@JvmField val label: String, @JvmField val action: ConsentAction, @JvmField val style: Any?)
