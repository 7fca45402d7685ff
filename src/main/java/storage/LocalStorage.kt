package storage

import app.json.JsonUtils
import com.usercentrics.sdk.services.deviceStorage.models.StorageService
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.json.Json
import logging.LogcatLogger
import logging.Logger2
import model.ExtendedSettings
import predefined.ui.ServiceConsent

/**
 * The consent SDK's device storage: its own values under [StorageKey]s in [preferences]
 * ([keyValueStorage]), the IAB strings in the app's default [localStorage].
 */
class LocalStorage(
    @JvmField val preferences: PreferencesStore,
    @JvmField val localStorage: KeyValueStore = preferences,
    @JvmField val logger: Logger2 = LogcatLogger(),
) : DeviceStorage {
    @JvmField val keyValueStorage: KeyValueStore = preferences
    var settings = StorageSettings()
    var tcf = StorageTCF()

    /** Stores the settings with their services' consents. */
    fun saveSettings(settings: ExtendedSettings, services: List<ServiceConsent>) {
        this.settings = StorageSettings(settings.settingsId, settings.services.map { StorageService(it.templateId, it.consent.status, it.isEssential) })
        keyValueStorage.putString(StorageKey.SETTINGS_PATTERN.key() + settings.settingsId, Json.encodeToString(StorageSettings.serializer(), this.settings))
    }

    /** Reads the cached settings again from what is stored for their id. */
    fun refresh() {
        val stored = keyValueStorage.getString(StorageKey.SETTINGS_PATTERN.key() + settings.id, null) ?: return
        settings = JsonUtils.decode(JsonUtils.json, StorageSettings.serializer(), stored, logger) as StorageSettings? ?: settings
    }

    /** Forgets the cached settings and TCF data. */
    fun clear() {
        settings = StorageSettings()
        tcf = StorageTCF()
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
