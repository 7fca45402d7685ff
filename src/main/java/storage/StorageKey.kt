package storage

/** Keys of the consent SDK's stored values; the *_PATTERN keys take the settings id appended. */
enum class StorageKey(private val text: String) {
    SESSION_TIMESTAMP("uc_session_timestamp"),
    SESSION_BUFFER("uc_session_buffer");

    fun key(): String = text
}
