package app.panel

/** A panel whose button runs [action]. */
class ActionPanel(private val action: () -> Unit) {
    fun performAction() = action()
}
