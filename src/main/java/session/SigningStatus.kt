package session

/** A signing session's state; unknown values read as ACTIVE. */
enum class SigningStatus(private val value: String) {
    ACTIVE("active"),
    SIGNED("signed");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): SigningStatus = values().firstOrNull { it.value == value } ?: ACTIVE
    }
}
