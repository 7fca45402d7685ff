// Stand-in for the Usercentrics SDK's UsercentricsService: a settings service with its consent.
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * a_2 the template id, e the name, then the category slug and the consent; the rest are the
 * service's details as the settings file gives them (legalBasis holds processor ids until translated).
 */
@Serializable
class UsercentricsService(
    val a_2: String?, val e: String?, @SerialName("n") val categorySlug: String = "", @SerialName("p") val consent: Consent = Consent(false),
    val dataCollected: List<String> = emptyList(), val dataDistribution: String? = null,
    val dataPurposes: List<String> = emptyList(), val dataRecipients: List<String> = emptyList(),
    val serviceDescription: String = "", val legalBasis: List<String> = emptyList(),
    val processingCompany: String? = null, val retentionPeriodDescription: String = "",
    val technologiesUsed: List<String> = emptyList(), val urls: String? = null, val version: String = "",
    val disableLegalBasis: Boolean? = null, val cookieMaxAgeSeconds: Long? = null, val usesNonCookieAccess: Boolean? = null,
    val deviceStorageDisclosureUrl: String? = null, val deviceStorage: String? = null, val isHidden: Boolean = false,
) {
    val templateId: String get() = a_2 ?: ""
    val name: String get() = e ?: ""

    @Serializable
    class Consent(@SerialName("b") val status: Boolean)
}
