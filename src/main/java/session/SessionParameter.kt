package session

/** Query parameters of the session requests. */
enum class SessionParameter(private val key: String) {
    WID("wid");

    fun value(): String = key
}
