/*
 * Builds the display model for one service's detail view, holding its identity, main switch state,
 * data-handling sections, company, URLs, consent and legal-basis data. The primary constructor
 * takes every value directly and defaults lists to empty, strings to "" and objects to null. The
 * two internal constructors form a chain: the first settles whether a main switch is shown, then
 * hands off to the second, which copies the fields from a PPServiceConsentInfo into the primary
 * constructor. A value built through these constructors always leaves serviceContentSection null,
 * because neither of them passes it.
 */
package predefined.ui

import app.display.DpsDisplayFormat

/**
 * This is a dataclass holding a collection of service details which can be presented in a UI.
 */
data class PredefinedUIServiceDetails internal constructor(
    val id: String,
    val mainSwitchSettings: PredefinedUIMainSwitchSettings? = null,
    val serviceContentSection: List<CardUISection>? = null,
    val name: String = "",
    val dataCollected: List<CardUISection> = emptyList(),
    val dataDistribution: PredefinedUIDataDistribution? = null,
    val dataPurposes: List<CardUISection> = emptyList(),
    val dataRecipients: List<CardUISection> = emptyList(),

    val serviceDescription: String = "",
    val processingCompany: PredefinedUIProcessingCompany? = null,
    val retentionPeriodDescription: String = "",
    val technologiesUsed: List<CardUISection> = emptyList(),
    val urls: PredefinedUIUrls? = null,

    val categoryLabel: String = "",
    val consent: Consent? = null,
    val storageInformationContentSection: StorageInformationCardUISection? = null,
    val dpsDisplayFormat: DpsDisplayFormat? = null,
    val _legalBasis: List<CardUISection> = emptyList(),
    val disableLegalBasis: Boolean = false,
) {
    /**
     * Resolves to the constructor below, since only that one takes a service argument, and it
     * always passes a non-null consent.
     */
    internal constructor(
        service: PPServiceConsentInfo,
        storageInformationContentSection: StorageInformationCardUISection? = null,
        hideMainSwitch: Boolean = false,
        dpsDisplayFormat: DpsDisplayFormat?,
        consent: Consent,
    ) : this(
        service = service,
        mainSwitchSettings = if (hideMainSwitch) {
            // With hideMainSwitch true, mainSwitchSettings is null; the default false keeps the
            // switch.
            null
        } else {
            // Pairs the service's mainSwitchFlag with the current value of its switchState.
            PredefinedUIMainSwitchSettings(service.mainSwitchFlag, service.switchState.value)
        },
        storageInformationContentSection = storageInformationContentSection,
        dpsDisplayFormat = dpsDisplayFormat,
        consent = consent,
    )

    /**
     * The id comes from ServiceIds.id(service) rather than from a field of the service, and
     * service.legalBasis is stored as _legalBasis.
     */
    internal constructor(
        service: PPServiceConsentInfo,
        mainSwitchSettings: PredefinedUIMainSwitchSettings?,
        storageInformationContentSection: StorageInformationCardUISection?,
        dpsDisplayFormat: DpsDisplayFormat?,
        consent: Consent,
    ) : this(
        id = ServiceIds.id(service),
        mainSwitchSettings = mainSwitchSettings,
        name = service.name,
        dataCollected = service.dataCollected,
        dataDistribution = service.dataDistribution,
        dataPurposes = service.dataPurposes,
        dataRecipients = service.dataRecipients,
        serviceDescription = service.description,
        processingCompany = service.processingCompany,
        retentionPeriodDescription = service.retentionPeriodDescription,
        technologiesUsed = service.technologiesUsed,
        urls = service.urls,
        consent = consent,
        categoryLabel = service.categoryLabel,
        storageInformationContentSection = storageInformationContentSection,
        dpsDisplayFormat = dpsDisplayFormat,
        _legalBasis = service.legalBasis,
        disableLegalBasis = service.disableLegalBasis,
    )
}
