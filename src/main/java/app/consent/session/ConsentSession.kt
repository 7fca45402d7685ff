package app.consent.session

import app.consent.core.SdkDispatcher

/**
 * The ids of a session: [identifier] is the id the options name (settings or rule set id), the
 * stored id is the one the last session loaded.
 */
class ConsentSession(val storage: SettingsIdStorage, val dispatcher: SdkDispatcher) {
    @Volatile
    var identifier: String = ""

    fun activeId(): String = identifier

    fun storedId(): String = storage.savedId()

    fun currentId(): String = identifier

    /** Brings back the stored settings of the last session while the new one loads. */
    suspend fun restore() = storage.select(storedId())
}
