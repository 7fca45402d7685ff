package predefined.ui

import com.usercentrics.sdk.v2.settings.data.UsercentricsService

/**
 * A loaded service with its consent; defaultStatus null counts as off. id is the service's id in this load,
 * subServices are mapped like the service but carry no category or consent of their own.
 */
data class ServiceConsent(
    val dataCollected: List<String>,
    val dataDistribution: String?,
    val dataPurposes: List<String>,
    val dataRecipients: List<String>,
    val serviceDescription: String,
    val templateId: String,
    val legalBasis: List<String>,
    val name: String,
    val processingCompany: String?,
    val retentionPeriodDescription: String,
    val technologiesUsed: List<String>,
    val urls: String?,
    val version: String,
    val categorySlug: String,
    val categoryLabel: String,
    var consent: ConsentState,
    val isEssential: Boolean,
    val disableLegalBasis: Boolean,
    val id: String,
    val subServices: List<UsercentricsService>,
    val cookieMaxAgeSeconds: Long?,
    val usesNonCookieAccess: Boolean?,
    val deviceStorageDisclosureUrl: String?,
    val deviceStorage: String?,
    val isHidden: Boolean,
    val defaultStatus: Boolean?,
) {
    constructor(templateId: String, consent: ConsentState, isEssential: Boolean, defaultStatus: Boolean?) : this(
        emptyList(), null, emptyList(), emptyList(), "", templateId, emptyList(), templateId, null, "", emptyList(), null, "",
        "", "", consent, isEssential, false, templateId, emptyList(), null, null, null, null, false, defaultStatus,
    )
}
