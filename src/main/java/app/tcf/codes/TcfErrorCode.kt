package app.tcf.codes

/** Messages of the TCF vendor-list failures. */
enum class TcfErrorCode(private val text: String) {
    RESET_GVL_FAILURE("Unable to reset the Global Vendor List");

    fun message(): String = text
}
