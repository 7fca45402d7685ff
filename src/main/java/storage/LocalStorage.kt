package storage

import app.json.JsonUtils
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import kotlinx.serialization.builtins.SetSerializer
import model.ExtendedSettings
import predefined.ui.ServiceConsent

/** The consent SDK's device storage: stored values under [StorageKey]s in a [KeyValueStore]. */
class LocalStorage(@JvmField val keyValueStorage: KeyValueStore) : DeviceStorage {
    var settings: ExtendedSettings? = null

    fun saveSettings(settings: ExtendedSettings, services: List<ServiceConsent>) {
        this.settings = settings
        if (services.isNotEmpty()) keyValueStorage.putString(StorageKey.CONSENTS_TIMESTAMP.key(), System.currentTimeMillis().toString())
    }

    fun consentTimestamp(): Long? = timestamp(StorageKey.CONSENTS_TIMESTAMP)

    fun ccpaTimestamp(): Long? = timestamp(StorageKey.CCPA_TIMESTAMP)

    fun tcfTimestamp(): Long? = timestamp(StorageKey.TCF_TIMESTAMP)

    private fun timestamp(key: StorageKey): Long? = keyValueStorage.getString(key.key(), null)?.toLongOrNull()

    /** Sessions whose report failed, kept until they are sent. */
    fun loadSessions(): Set<StorageSessionEntry> {
        val stored = keyValueStorage.getString(StorageKey.SESSION_BUFFER.key(), null) ?: return emptySet()
        return JsonUtils.json.decodeFromString(SetSerializer(StorageSessionEntry.serializer()), stored)
    }

    fun saveSessions(sessions: Set<StorageSessionEntry>) {
        val text = JsonUtils.json.encodeToString(SetSerializer(StorageSessionEntry.serializer()), sessions)
        keyValueStorage.putString(StorageKey.SESSION_BUFFER.key(), text)
    }
}
