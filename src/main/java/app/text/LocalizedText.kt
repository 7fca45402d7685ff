package app.text

/** A text with its style kind. */
class LocalizedText(@JvmField val text: String, @JvmField val kind: Int)
