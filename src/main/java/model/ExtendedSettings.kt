package model

import com.usercentrics.sdk.v2.settings.data.CCPASettings
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import predefined.ui.ServiceConsent

/**
 * The loaded settings with their services, as the consent decisions read them; id is the controller id, gdprEnabled
 * the consent-mediation switch; versionChanges the version levels (ordinals, -1 unknown) that ask again, tcfUi and ui
 * the TCF and the other layers' contents.
 */
data class ExtendedSettings(
    val settingsId: String,
    val services: List<ServiceConsent>,
    val isTcf: Boolean = false,
    val framework: String? = null,
    val gdpr: GdprOptions? = null,
    val ccpa: CCPASettings? = null,
    var id: String = "",
    val gdprEnabled: Boolean = false,
    val categories: List<UsercentricsCategory> = emptyList(),
    val versionChanges: List<Int> = emptyList(),
    val tcfUi: Any? = null,
    val ui: Any? = null,
    val entityLevel: String? = null,
) {
    /** As the settings load builds it. */
    constructor(
        categories: List<UsercentricsCategory>, services: List<ServiceConsent>, gdpr: GdprOptions, ccpa: CCPASettings?,
        id: String, settingsId: String, isTcf: Boolean, versionChanges: List<Int>, tcfUi: Any?, ui: Any?,
        framework: String?, entityLevel: String?,
    ) : this(settingsId, services, isTcf, framework, gdpr, ccpa, id, false, categories, versionChanges, tcfUi, ui, entityLevel)
}

class GdprOptions(val displayCmpOnlyToEuUsers: Boolean, val reshowAfterMonths: Int)
