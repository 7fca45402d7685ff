/*
 * Reconciles the service consents of the loaded settings with those held in device storage, and
 * writes consent changes back. servicesDiff lays each stored status over the current services and
 * reports which are new and which turned essential. applyConsents resets the services a transfer
 * names, and saveConsents merges updates into the holder's settings and then persists them. The
 * holder's settings are shared state that saveConsents replaces, and deviceStorage must be a
 * LocalStorage or the casts throw.
 */
package facade

import com.usercentrics.sdk.v2.consent.data.DataTransferObject
import diff.ConsentResult
import events.ConsentEventBus
import predefined.ui.ConsentAction
import predefined.ui.ConsentSource
import predefined.ui.ConsentState
import predefined.ui.ServiceConsent
import settings.SettingsHolder
import storage.DeviceStorage
import storage.LocalStorage
import storage.StorageKey
import util.ListMerger

/** Compares, applies and stores service consents between the loaded settings and the device. */
class DataFacade(
    val settingsHolder: SettingsHolder,
    val deviceStorage: DeviceStorage,
    val eventBus: ConsentEventBus,
    val settingsService: SettingsService,
) {
    val logger get() = eventBus.logger

    fun servicesDiff(): ConsentResult {
        val current = settingsHolder.settings
        // Stored entries are keyed by id but looked up below by each current service's templateId,
        // so a status carries over only when these match.
        val stored = (deviceStorage as LocalStorage).settings.services.associateBy { it.id }
        // Each service keeps its own consent history and takes the stored status; a service with
        // no stored entry is kept unchanged.
        val services = current.services.map { service ->
            stored[service.templateId]?.let { service.copy(consent = ConsentState(service.consent.history, it.status)) } ?: service
        }
        val added = services.filter { it.templateId !in stored }
        // Only services now essential whose stored copy was non-essential count; a service missing
        // from storage gives null, not false, and is skipped.
        val changedEssential = services.filter { it.isEssential && stored[it.templateId]?.isEssential == false }
        return ConsentResult(current, services, added, changedEssential)
    }

    /** Sets the services that the transfer names to their initial status: on when essential or on by default. */
    fun applyConsents(controllerId: String, services: List<ServiceConsent>, transfer: DataTransferObject): List<ServiceConsent> {
        // Every transfer entry must be a ServiceConsent or the cast throws; duplicate template ids
        // collapse in the set.
        val ids = transfer.services.map { (it as ServiceConsent).templateId }.toSet()
        // An essential service becomes true whatever its default; a non-essential one with
        // defaultStatus null or false becomes false. History is kept.
        return services.map { if (it.templateId in ids) it.copy(consent = ConsentState(it.consent.history, it.isEssential || it.defaultStatus == true)) else it }
    }

    fun saveConsents(controllerId: String, updatedServices: List<ServiceConsent>, consentAction: ConsentAction, consentSource: ConsentSource) {
        // The holder is updated before storage is written, so later reads of settingsHolder see
        // the merged list.
        val settings = settingsHolder.settings.copy(services = ListMerger.merge(settingsHolder.settings.services, updatedServices))
        settingsHolder.settings = settings
        val storage = deviceStorage as LocalStorage
        storage.saveSettings(settings, updatedServices)
        // Statuses set on the first page load are no answer yet: the layer still shows.
        if (consentAction != ConsentAction.INITIAL_PAGE_LOAD) {
            // Stored as epoch milliseconds written out as a decimal string.
            storage.keyValueStorage.putString(StorageKey.CONSENTS_TIMESTAMP.key(), System.currentTimeMillis().toString())
        }
    }
}
