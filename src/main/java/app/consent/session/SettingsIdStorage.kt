package app.consent.session

import app.storage.IdStore
import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings
import kotlinx.serialization.json.Json
import storage.LocalStorage
import storage.StorageKey

/**
 * The stored settings by settings id (under "uc_settings_<id>") and the id last loaded. [select]
 * makes an id's stored settings the current ones; [migrate] carries stored consents over to a new id.
 */
class SettingsIdStorage(private val storage: LocalStorage) : IdStore {
    private fun keyOf(id: String) = StorageKey.SETTINGS_PATTERN.key() + id

    fun savedId(): String = storage.keyValueStorage.getString(SAVED_ID, null).orEmpty()

    override fun save(id: String) = storage.keyValueStorage.putString(SAVED_ID, id)

    fun select(id: String) {
        val stored = if (id.isBlank()) null else storage.keyValueStorage.getString(keyOf(id), null)
        storage.settings = stored?.let { Json.decodeFromString(StorageSettings.serializer(), it) } ?: StorageSettings()
    }

    /** Copies the settings stored under [from] to [to], unless the ids are the same or [to] has its own. */
    fun migrate(from: String, to: String) {
        if (from.isBlank() || to.isBlank() || from == to) return
        val values = storage.keyValueStorage
        val stored = values.getString(keyOf(from), null) ?: return
        if (values.getString(keyOf(to), null) == null) values.putString(keyOf(to), stored)
    }

    private companion object {
        const val SAVED_ID = "uc_settings_id"
    }
}
