package session

/** How a session's user is verified; unknown values read as STANDARD_EMAIL. */
enum class SessionMethod(private val value: String) {
    FULL_CUSTOM("fullCustom"),
    STANDARD_EMAIL("standardEmail");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): SessionMethod = values().firstOrNull { it.value == value } ?: STANDARD_EMAIL
    }
}
