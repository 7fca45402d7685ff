package consentstate

/** The consent UI's global state: the active dialog and its listener. */
object ConsentUiState {
    @JvmField
    var listener: Any? = null
    @JvmField
    var lazyDefaults: Lazy<ConsentDefaults> = lazyOf(ConsentDefaults.INITIAL)
    @JvmField
    var activeDialog: Any? = null
}
