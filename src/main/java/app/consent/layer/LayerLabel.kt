package app.consent.layer

/** The first layer's toggle section: its label and the toggle's initial value. */
class LayerLabel(val text: String, val initialValue: Boolean?)
