package storage

import app.json.JsonUtils
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import kotlinx.serialization.builtins.SetSerializer

/** The consent SDK's device storage: stored values under [StorageKey]s in a [KeyValueStore]. */
class LocalStorage(@JvmField val keyValueStorage: KeyValueStore) : DeviceStorage {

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
