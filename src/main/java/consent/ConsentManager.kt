/*
 * Decides at startup how stored service consents are seeded or refreshed, and whether a consent
 * layer must be shown, for the CCPA, TCF and default GDPR variants. initialize either seeds
 * consent from the current services and returns, or diffs stored services against the current
 * settings, re-applies consent for changed essential and added services, and stores the merged
 * settings. getLayerToShow tests each variant's causes in a fixed priority order and returns the
 * first match. These causes include stored timestamps, a user-action flag, reshow and resurface
 * periods, and vendor, legal-basis and ad-tech provider changes. The mutable variant must be set
 * before either entry point, and ServiceConsent objects are mutated in place before they are
 * saved.
 */
package consent

import acm.AdditionalConsentModeService
import app.bridge3.PluginBridge
import com.usercentrics.ccpa.CCPAData
import com.usercentrics.sdk.v2.consent.data.DataTransferObject
import com.usercentrics.sdk.v2.settings.data.CCPASettings
import diff.ConsentResult
import facade.DataFacade
import io.sentry.internal.debugmeta.c_2
import location.LocationHolder
import logging.Logger2
import mapping.StorageVendorMapper
import predefined.ui.ConsentAction
import predefined.ui.ConsentSource
import predefined.ui.ConsentState
import model.ExtendedSettings
import predefined.ui.ServiceConsent
import orchestrator.SettingsOrchestrator
import region.CcpaRegion
import settings.SettingsHolder
import storage.DeviceStorage
import storage.LocalStorage
import storage.StorageKey
import app.dispatch2.TaggedDelegate
import tcf.SettingsRepository
import tcf.SettingsSource
import text.MessageFormatter
import time.DateTime
import util.ListMerger
import variant.UiVariant
import variant.LayerType
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Collaborators are typed loosely and cast where they are used: several storages to LocalStorage,
 * tcf to SettingsRepository, and strategy members to Logger2. Passing any other implementation
 * makes those casts throw ClassCastException at the call that needs them, not at construction.
 */
class ConsentManager(
    val dataFacade: DataFacade,
    private val deviceStorage: DeviceStorage,
    private val settingsHolder: SettingsHolder,
    val locationService: LocationHolder,
    private val tcf: SettingsSource,
    private val ccpaStrategy: PluginBridge,
    private val tcfStrategy: TaggedDelegate,
    private val gdprStrategy: c_2,
    private val settingsOrchestrator: SettingsOrchestrator,
    private val additionalConsentModeService: AdditionalConsentModeService,
    private val logger: Logger2
) : VariantHolder {
    companion object {
        private val regionFilter = CcpaRegion.US_CA_ONLY
    }

    /**
     * Must be assigned before initialize, which dereferences it with !! and throws
     * NullPointerException on null. The same holds for getLayerToShow, which throws
     * IllegalStateException unless isCmpReady returns early. acceptAllImplicitly tolerates null
     * and logs an empty message.
     */
    override var variant: UiVariant? = null

    /**
     * With hasConsent true, consent is seeded from the current services and the method returns
     * early. Otherwise the stored consent is diffed and repaired. Both paths decide implicit
     * acceptance through isImplicitConsentAllowed with the current location.
     */
    fun initialize(controllerId: String, hasConsent: Boolean) {
        val currentSettings = settingsHolder.settings

        val location = locationService.location

        if (hasConsent) {
            // The implicit path grants every service, while the other path grants only essential
            // or default-on services and records INITIAL_PAGE_LOAD.
            if (isImplicitConsentAllowed(variant!!, currentSettings, location.isInEU())) {
                acceptAllImplicitly(controllerId, settingsHolder.settings.services)
            } else {
                val firstLayerServices = settingsHolder.settings.services
                updateInitialServiceStatus(firstLayerServices)
                initializeWithConsent(
                    controllerId = controllerId,
                    consent = firstLayerServices,
                    consentAction = ConsentAction.INITIAL_PAGE_LOAD,
                    consentSource = ConsentSource.IMPLICIT
                )
            }
            // When the ccpa block's h flag is true and the variant is not CCPA, the subject-rights
            // record is reset after seeding; a null ccpa block skips the reset.
            val currentCcpaSettings = currentSettings.ccpa
            val isCcpaEnabledAndNotVariant = currentCcpaSettings?.h == true && variant != UiVariant.CCPA
            if (isCcpaEnabledAndNotVariant) {
                resetSubjectRightsConsent()
            }
            return
        }

        val isImplicitAllowed = isImplicitConsentAllowed(variant!!, currentSettings, location.isInEU())
        // A null current settings object skips the whole diff and leaves consentResult null, so no
        // added services are accepted implicitly below.
        val usercentricsSettings = dataFacade.settingsService.current?.settings
        val consentResult: ConsentResult? = if (usercentricsSettings == null) {
            null
        } else {
            val consent = dataFacade.servicesDiff()
            val hasEssentialChanges = consent.changedEssentialServices.isNotEmpty()
            var servicesConsentsStatus = consent.services
            // Changed essential services are re-applied under ESSENTIAL_CHANGE, and
            // servicesConsentsStatus holds the returned statuses for the merge.
            if (hasEssentialChanges) {
                servicesConsentsStatus = dataFacade.applyConsents(
                    controllerId,
                    consent.services,
                    DataTransferObject.create(
                        usercentricsSettings,
                        consent.settings.settingsId,
                        consent.changedEssentialServices,
                        ConsentAction.ESSENTIAL_CHANGE,
                        ConsentSource.IMPLICIT,
                        null
                    )
                )
            }

            // Added services get INITIAL_PAGE_LOAD records only when implicit consent is not
            // allowed. When it is allowed, they are accepted at the end through
            // acceptAllImplicitly, after the merged settings are stored.
            if (consent.addedServices.isNotEmpty() && !isImplicitAllowed) {
                servicesConsentsStatus = dataFacade.applyConsents(
                    controllerId,
                    consent.services,
                    DataTransferObject.create(
                        usercentricsSettings,
                        consent.settings.settingsId,
                        consent.addedServices,
                        ConsentAction.INITIAL_PAGE_LOAD,
                        ConsentSource.IMPLICIT,
                        null
                    )
                )
            }

            // This local shadows the settingsHolder field and refers to the facade's holder. Its
            // current services are merged with the new statuses, and the result is both set on the
            // holder and saved to local storage.
            val settingsHolder = dataFacade.settingsHolder
            val newSettings = consent.settings.copy(
                services = ListMerger.merge(settingsHolder.settings.services, servicesConsentsStatus)
            )
            settingsHolder.settings = newSettings
            (dataFacade.deviceStorage as LocalStorage).saveSettings(newSettings, servicesConsentsStatus)

            // The ESSENTIAL_CHANGE event is emitted only after the merged settings have been set
            // and saved.
            if (hasEssentialChanges) {
                dataFacade.eventBus.emit(ConsentAction.ESSENTIAL_CHANGE)
            }
            consent
        }

        // Implicit acceptance here covers only the added services, not the whole list; a null
        // result or an empty list does nothing.
        val addedServices = consentResult?.addedServices
        if (addedServices != null && addedServices.isNotEmpty() && isImplicitAllowed) {
            acceptAllImplicitly(controllerId, addedServices)
        }
    }

    /**
     * Mutates each passed ServiceConsent in place to granted while keeping its history, then saves
     * all of them under NON_EU_REGION and IMPLICIT whatever the variant. initialize calls it with
     * either every service or only the newly added ones.
     */
    fun acceptAllImplicitly(controllerId: String, services: List<ServiceConsent>) {
        services.forEach { it.consent = ConsentState(it.consent.history, true) }

        dataFacade.saveConsents(
            controllerId = controllerId,
            updatedServices = services,
            consentAction = ConsentAction.NON_EU_REGION,
            consentSource = ConsentSource.IMPLICIT
        )

        // For TCF settings the stored TC string is replaced. With language-based blocking, all
        // additional-consent-mode entries are also accepted, whereas initializeWithConsent saves
        // an empty consented-id list instead.
        if (settingsHolder.settings.isTcf) {
            (tcf as SettingsRepository).updateTcString("") // Clear the old tc string.
            if (settingsHolder.useLanguageBasedBlocking) {
                additionalConsentModeService.acceptAll()
            }
        }

        val framework = settingsHolder.settings.framework
        // The log text is chosen by variant, and the CCPA text has its ##us_framework##
        // placeholder filled with the settings' framework.
        logger.debug(
            when (variant) {
                UiVariant.CCPA -> MessageFormatter.format("##us_framework## | Accept all implicitly cause: It is the first initialization", framework)
                UiVariant.TCF -> "TCF | Accept all non-IAB services implicitly cause: The 'Apply GDPR only to EU users' option is enabled and it is the first initialization"
                UiVariant.DEFAULT -> "GDPR | Accept all implicitly cause: It is the first initialization, the 'Display CMP only to EU users' option is enabled and the user is not in EU"
                null -> ""
            },
            null
        )
    }

    /**
     * Returns NONE at once when isCmpReady is true, before the variant is checked. Each variant
     * then tests its causes in a fixed order and returns the first match, so reordering branches
     * changes the result. For example, in CCPA an existing record with optedOut false suppresses
     * the first-visit and reshow checks.
     */
    fun getLayerToShow(): LayerType {
        if (settingsOrchestrator.isCmpReady) return LayerType.NONE
        val variant = variant ?: throw IllegalStateException("No variant value")
        // Lazy, so the location is read only in the default variant branch.
        val location = lazy { locationService.location }
        val settings = settingsHolder.settings
        val localStorage = deviceStorage as LocalStorage
        val storedConsentTimestamp = localStorage.consentTimestamp()
        // settingsVersionChanged needs both a stored consent timestamp and a stored
        // USER_ACTION_REQUIRED string equal to "true" ignoring case. A missing key or a missing
        // timestamp yields false.
        val userActionRequired = localStorage.keyValueStorage
            .getString(StorageKey.USER_ACTION_REQUIRED.key(), null)
            .let { it != null && it.toBoolean() }
        val settingsVersionChanged = storedConsentTimestamp != null && userActionRequired
        return when (variant) {
            UiVariant.CCPA -> {
                val currentCcpaSettings = settings.ccpa
                val existingCcpaConsent = ccpaStrategy.ccpaStore.ccpaData()
                val storedCcpaTimeStamp = (ccpaStrategy.deviceStorage as LocalStorage).ccpaTimestamp()
                val isCcpaFirstVisit = storedCcpaTimeStamp == null
                val isShowCcpaFirstOption = currentCcpaSettings?.showOnFirstVisit ?: false
                val logger = ccpaStrategy.logger

                when {
                    settingsVersionChanged -> {
                        logger.debug("SHOW_CMP cause: Settings version has changed", null)
                        LayerType.FIRST_LAYER
                    }
                    // Compared with false, so a null optedOut falls through to the later checks
                    // and only an explicit false hides the layer.
                    existingCcpaConsent.optedOut == false -> LayerType.NONE
                    isCcpaFirstVisit && isShowCcpaFirstOption -> {
                        logger.debug(
                            MessageFormatter.format(
                                "SHOW_CMP cause: [##us_framework##] The 'Show CMP on first time visit' option is enabled and it is the first initialization",
                                settings.framework
                            ),
                            null
                        )
                        LayerType.FIRST_LAYER
                    }
                    isReshowCcpaConsentPassed(currentCcpaSettings, storedCcpaTimeStamp) -> {
                        logger.debug(
                            MessageFormatter.format(
                                "SHOW_CMP cause: [##us_framework##] The 'Reshow ##us_framework## CMP' configured time has passed",
                                settings.framework
                            ),
                            null
                        )
                        LayerType.FIRST_LAYER
                    }
                    else -> LayerType.NONE
                }
            }
            UiVariant.TCF -> {
                val tcfService = tcf as SettingsRepository
                // Every tcfSettings()!! throws NullPointerException when TCF settings are absent,
                // and tcData!! below likewise assumes a stored TC data object.
                val tcfSettings = tcfService.tcfSettings()!!
                // Because && short-circuits, the legal-basis and new-vendor checks read vendor
                // lists only when their resurface flag is on. A new vendor is any current vendor
                // id missing from the stored vendor keys.
                val isTcfLegalBasisChanged = tcfSettings.resurfacePurposeChanged && hasTcfLegalBasisChanged()
                val isTcfNewVendorAdded = tcfService.tcfSettings()!!.resurfaceVendorAdded &&
                    tcfService.vendors().map { it.id }.any { tcfService.storedVendors.keys.contains(it).not() }
                // First visit is judged by the consent timestamp in the GDPR strategy's storage,
                // so any timestamp stored there means this is not a first visit.
                val isTcfFirstVisit = (gdprStrategy.c as LocalStorage).consentTimestamp() == null
                if (tcfService.tcfSettings()!!.resurfacePeriodEnded) {
                    (tcfService.deviceStorage as LocalStorage).tcfTimestamp()
                }
                val resurfaceSettings = tcfService.tcfSettings()!!
                // TCF 2.2 corresponds to policy version 4, older versions to 2
                val policyVersion = if (tcfService.tcfSettings()!!.version == "2.2") 4 else 2
                val storedPolicyVersion = tcfService.tcData!!.core.policyVersion
                val isAdtechProvidersChanged = hasAdtechProvidersChanged()

                val noOtherResurfaceReason =
                    !isTcfLegalBasisChanged &&
                    !isTcfNewVendorAdded

                val logger = tcfStrategy.first as Logger2

                when {
                    // This branch is checked first. Moving from stored policy version 2 to current
                    // 4 with a settings-version change, but no legal-basis or new-vendor reason,
                    // returns NONE and so skips the settings-version branch below. With stored 2,
                    // current 4 and a new vendor, it falls through to FIRST_LAYER.
                    storedPolicyVersion == 2 && policyVersion == 4 && settingsVersionChanged && noOtherResurfaceReason -> LayerType.NONE
                    settingsVersionChanged -> {
                        logger.debug("SHOW_CMP cause: Settings version has changed", null)
                        LayerType.FIRST_LAYER
                    }
                    isTcfFirstVisit -> {
                        logger.debug("SHOW_CMP cause: [TCF] This user has not yet provided consent (not even on GDPR services)", null)
                        LayerType.FIRST_LAYER
                    }
                    isTcfLegalBasisChanged -> {
                        logger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled and selected vendors include undisclosed or changes in their declared Legal Basis", null)
                        LayerType.FIRST_LAYER
                    }
                    isTcfNewVendorAdded -> {
                        logger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled and a new vendor was added from the GVL", null)
                        LayerType.FIRST_LAYER
                    }
                    // resurfacePeriodEnded acts as the switch for the time check, and the
                    // timestamp is read through tcfStrategy.second.
                    isTcfResurfaceTimePassed(resurfaceSettings.resurfacePeriodEnded, (tcfStrategy.second as LocalStorage).tcfTimestamp()) -> {
                        logger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled configured time has passed", null)
                        LayerType.FIRST_LAYER
                    }
                    isAdtechProvidersChanged -> {
                        logger.debug("SHOW_CMP cause: [TCF] The 'Resurface ATP list' option is enabled and Ad Technology Providers changed", null)
                        LayerType.FIRST_LAYER
                    }
                    else -> LayerType.NONE
                }
            }
            UiVariant.DEFAULT -> {
                val gdprStorage = gdprStrategy.c as LocalStorage
                val currentDefaultSettings = settings.gdpr
                // Reading location.value triggers the lazy location lookup.
                val isInRegion = location.value.isInEU()

                val isShowCmpOnlyOnEuServices = currentDefaultSettings?.displayCmpOnlyToEuUsers ?: false
                val gdprShowFirstLayerAfterTime = currentDefaultSettings?.reshowAfterMonths ?: 0
                val isGdprFirstVisit = gdprStorage.consentTimestamp() == null
                val logger = gdprStrategy.b as Logger2

                when {
                    // Not in EU and show cmp only in EU enabled
                    isShowCmpOnlyOnEuServices && !isInRegion -> LayerType.NONE
                    // Because the region check comes first, a user outside the EU with
                    // displayCmpOnlyToEuUsers on never sees the layer, even with no stored
                    // consent.
                    isGdprFirstVisit -> {
                        logger.debug("SHOW_CMP cause: [GDPR] This user has not yet provided consent", null)
                        LayerType.FIRST_LAYER
                    }
                    // A null reshowAfterMonths becomes 0, which disables this check.
                    isReshowGdprTimePassed(gdprShowFirstLayerAfterTime, gdprStorage.consentTimestamp()) -> {
                        logger.debug("SHOW_CMP cause: [GDPR] The 'Reshow GDPR CMP' option is enabled and the configured time has passed", null)
                        LayerType.FIRST_LAYER
                    }
                    settingsVersionChanged -> {
                        logger.debug("SHOW_CMP cause: Settings version has changed", null)
                        LayerType.FIRST_LAYER
                    }
                    else -> LayerType.NONE
                }
            }
        }
    }

    /**
     * When isCmpReady is true, implicit consent is allowed for every variant. Otherwise CCPA
     * always allows it, TCF allows it only when GDPR does not apply, and the default variant needs
     * displayCmpOnlyToEuUsers on and the user outside the region. A null gdpr block therefore
     * yields false.
     */
    fun isImplicitConsentAllowed(variant: UiVariant, settings: ExtendedSettings, isUserInRegionFilter: Boolean): Boolean {
        return if (settingsOrchestrator.isCmpReady) {
            true
        } else {
            when (variant) {
                UiVariant.CCPA -> true
                UiVariant.TCF -> !(tcf as SettingsRepository).gdprApplies()
                UiVariant.DEFAULT -> (settings.gdpr?.displayCmpOnlyToEuUsers ?: false) && !isUserInRegionFilter
            }
        }
    }

    private fun hasAdtechProvidersChanged(): Boolean {
        val tcfService = tcf as SettingsRepository
        // Only an explicit false flag skips the comparison. Null settings or a null flag go on to
        // compare, with null selectedATPIds treated as an empty list.
        if (tcfService.tcfSettings()?.resurfaceATPListChanged == false) return false

        val resurfaceAdtechProvidersList = tcfService.tcfSettings()?.selectedATPIds?.sorted() ?: emptyList()

        // The version prefix "2~" goes first; splitting on the other separators leaves only the
        // numeric ids, and toIntOrNull drops empty or non-numeric pieces. For example,
        // "2~1.12~dv.9" yields [1, 12, 9], and sorted gives [1, 9, 12].
        val adTechProvidersConsented = (tcfService.additionalConsentModeService.acString ?: "")
            .removePrefix("2~")
            .split("dv.", ".", "~")
            .mapNotNull { it.toIntOrNull() }

        // Lists are compared element by element after sorting, so order in the AC string does not
        // matter but duplicates do. Selected [1, 9, 12] against parsed [12, 1, 9] counts as
        // unchanged, while parsed [1, 1, 9, 12] counts as changed.
        return resurfaceAdtechProvidersList != adTechProvidersConsented.sorted()
    }

    private fun isReshowGdprTimePassed(gdprShowFirstLayerAfterTime: Int, storedGdprTimeStamp: Long?): Boolean {
        // Zero months disables the reshow, and a missing timestamp also returns false.
        if (gdprShowFirstLayerAfterTime == 0 || storedGdprTimeStamp == null) return false
        val gdprTimeStamp = DateTime(storedGdprTimeStamp)
        val storedDateTimeWithExtendedMonth = Calendar.getInstance()
        storedDateTimeWithExtendedMonth.time = gdprTimeStamp.calendar.time
        // Calendar.add clamps the day of month, so a stored 31 January plus one month becomes the
        // last day of February.
        storedDateTimeWithExtendedMonth.add(Calendar.MONTH, gdprShowFirstLayerAfterTime)
        val newDateTime = DateTime(storedDateTimeWithExtendedMonth)
        val currentDateTime = DateTime()
        // Strictly later: with 6 months and a stored 10 March 09:00, this turns true only after 10
        // September 09:00.
        return currentDateTime.timestamp() > newDateTime.timestamp()
    }

    private fun isReshowCcpaConsentPassed(currentCcpaSettings: CCPASettings?, ccpaTimeStamp: Long?): Boolean {
        val after = currentCcpaSettings?.reshowAfterDays ?: return false
        return ccpaTimeStamp?.let {
            val storedCcpaDate = DateTime(it)
            // The gap in whole days must be strictly greater than reshowAfterDays. For example, with 365,
            // stored day 100 and today's day 466 give 366, which is true. A null reshowAfterDays or a missing
            // timestamp never reshows.
            DateTime().dayCount.value.toInt() - storedCcpaDate.dayCount.value.toInt() > after
        } ?: false
    }

    private fun isTcfResurfaceTimePassed(isResurfaceUI: Boolean, storedTcfTimeStamp: Long?): Boolean {
        return if (isResurfaceUI && storedTcfTimeStamp != null) {
            val previousDateTime = DateTime(storedTcfTimeStamp)
            val currentDateTime = DateTime()
            val timeDifferenceInMillis = currentDateTime.timestamp() - previousDateTime.timestamp()
            // TimeUnit.DAYS.convert truncates to whole days. 389 days and 23 hours gives 389 and
            // false, while exactly 390 days gives true. A stored timestamp in the future gives a
            // negative count and false.
            val daysDifference = TimeUnit.DAYS.convert(timeDifferenceInMillis, TimeUnit.MILLISECONDS).toInt()
            daysDifference >= 390
        } else {
            false
        }
    }

    private fun hasTcfLegalBasisChanged(): Boolean {
        val tcfService = tcf as SettingsRepository
        val vendorsList = tcfService.vendors()

        // An empty vendor list returns false, and a vendor missing from storedVendors counts as
        // changed at once.
        if (vendorsList.isEmpty()) return false

        return vendorsList.any { vendor ->
            val storedVendor = tcfService.storedVendors[vendor.id] ?: return@any true
            // Only additions are detected. Stored consent ids [1, 2, 3] against current [1, 2] are
            // unchanged, while current [1, 4] counts as changed because 4 is not stored.
            val currentVendor = StorageVendorMapper.fromTcfVendor(vendor)
            // Changed unless every current legal basis entry is already stored
            !(storedVendor.legitimateInterestPurposeIds.containsAll(currentVendor.legitimateInterestPurposeIds) &&
                storedVendor.consentPurposeIds.containsAll(currentVendor.consentPurposeIds) &&
                storedVendor.specialPurposeIds.containsAll(currentVendor.specialPurposeIds))
        }
    }

    /**
     * Mutates in place and keeps the history. Essential services are always on, and others are on
     * only when defaultStatus is true, so a null defaultStatus counts as off.
     */
    private fun updateInitialServiceStatus(services: List<ServiceConsent>) {
        services.forEach { service ->
            val isStatusInitiallyOn = service.isEssential || service.defaultStatus == true
            service.consent = ConsentState(service.consent.history, isStatusInitiallyOn)
        }
    }

    /**
     * Saves the given consents. Then, for TCF, it replaces the TC string and, with language-based
     * blocking and ACM enabled, saves an empty consented-id list so that no providers remain
     * consented.
     */
    private fun initializeWithConsent(
        controllerId: String,
        consent: List<ServiceConsent>,
        consentAction: ConsentAction,
        consentSource: ConsentSource
    ) {
        dataFacade.saveConsents(
            controllerId = controllerId,
            updatedServices = consent,
            consentAction = consentAction,
            consentSource = consentSource
        )

        if (settingsHolder.settings.isTcf) {
            (tcf as SettingsRepository).updateTcString("") // Clear the old tc string.
            if (settingsHolder.useLanguageBasedBlocking) {
                if (additionalConsentModeService.isEnabled()) {
                    additionalConsentModeService.saveConsentedIds(emptyList())
                }
            }
        }
    }

    /**
     * Writes the CCPA timestamp key directly as the string "0" rather than removing it, then saves
     * a new CCPAData whose first field is 1 and whose other fields are null.
     */
    private fun resetSubjectRightsConsent() {
        val ccpaStore = ccpaStrategy.ccpaStore
        val storage = ccpaStore.deviceStorage as LocalStorage
        storage.keyValueStorage.putString(StorageKey.CCPA_TIMESTAMP.key(), 0L.toString())
        ccpaStore.ccpaSource.save(CCPAData(1, null, null, null))
    }
}
