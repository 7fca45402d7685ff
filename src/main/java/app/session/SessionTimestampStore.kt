/*
 * Reports a settings id to billing, then stores the session timestamp as a string in local
 * key-value storage. If that throws, it falls back to work on the dispatcher.
 */
package app.session

import billing.BillingApi
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import dispatching.Dispatcher
import storage.DeviceStorage
import storage.LocalStorage
import storage.StorageKey

class SessionTimestampStore(
    private val dispatcher: Dispatcher,
    val storageInstance: DeviceStorage,
    private val billingApi: BillingApi,
) {

    /**
     * Saves the most recent session timestamp.
     */
    fun saveTimestamp(settingsId: String, timestamp: Long) {

        try {
            // The report runs before the write, so a throwing report skips the timestamp write
            // entirely and only the fallback runs.
            billingApi.report(settingsId)

            (storageInstance as LocalStorage).keyValueStorage.putString(
                StorageKey.SESSION_TIMESTAMP.key(),
                timestamp.toString()
            )
        } catch (e: Throwable) {
            // On failure the session entry is added to the stored sessions on the dispatcher instead.
            dispatcher.dispatch {
                val storage = storageInstance as LocalStorage
                val allSessions = storage.loadSessions()
                // The loaded sessions are copied into a mutable set so the new entry can be added
                // before the whole set is saved back.
                val sessions = allSessions.toMutableSet()
                sessions.add(StorageSessionEntry(settingsId, timestamp))
                storage.saveSessions(sessions)
            }
        }
    }

    companion object
}
