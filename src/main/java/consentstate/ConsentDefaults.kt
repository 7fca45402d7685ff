package consentstate

/** The consent UI's defaults before any banner was shown. */
class ConsentDefaults(@JvmField val shown: Boolean) {
    companion object {
        @JvmField
        val INITIAL = ConsentDefaults(false)
    }
}
