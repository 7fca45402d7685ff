package support

/** The shown consent dialog and what runs when it is dismissed. */
class DialogState {
    @JvmField
    var dialog: Any? = null
    @JvmField
    var onDismiss: Any? = null
}
