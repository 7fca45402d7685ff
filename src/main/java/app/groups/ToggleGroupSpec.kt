package app.groups

/** A titled group of first-layer toggles, with an optional note under it. */
class ToggleGroupSpec(val title: String?, val items: List<*>, val note: String?)
