/*
 * Holds acString and an ad-tech provider list, compared field by field.
 */
package app.consent4

data class AdditionalConsentModeData(
    val acString: String,
    val adTechProviders: List<AdTechProviderData>,
)
