package predefined.ui

/** A loaded service as the predefined UI shows it; switchState is its live main-switch state. */
class PPServiceConsentInfo(
    val templateId: String,
    val name: String,
    val description: String,
    val categoryLabel: String,
    val mainSwitchFlag: Boolean,
    val switchState: SwitchState,
    val dataCollected: List<CardUISection> = emptyList(),
    val dataDistribution: PredefinedUIDataDistribution? = null,
    val dataPurposes: List<CardUISection> = emptyList(),
    val dataRecipients: List<CardUISection> = emptyList(),
    val processingCompany: PredefinedUIProcessingCompany? = null,
    val retentionPeriodDescription: String = "",
    val technologiesUsed: List<CardUISection> = emptyList(),
    val urls: PredefinedUIUrls? = null,
    val legalBasis: List<CardUISection> = emptyList(),
    val disableLegalBasis: Boolean = false,
) {
    class SwitchState(var value: Boolean)
}

class PredefinedUIDataDistribution(val processingLocation: String, val thirdPartyCountries: String)

class PredefinedUIProcessingCompany(val name: String, val address: String)

class PredefinedUIUrls(val privacyPolicy: String)

/** The consent shown for a service: its history and status. */
class Consent(val history: List<*>, val status: Boolean)

object ServiceIds {
    /** The UI id of a service is its template id. */
    fun id(service: PPServiceConsentInfo): String = service.templateId
}
