package session

/** The kind of identity a session asks for; unknown values read as EMAIL. */
enum class SessionOption(private val value: String) {
    EMAIL("email"),
    ALPHANUMERIC("alphanumeric");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): SessionOption = values().firstOrNull { it.value == value } ?: EMAIL
    }
}
