package model

import com.usercentrics.sdk.v2.settings.data.CCPASettings
import predefined.ui.ServiceConsent

/** The loaded settings with their services, as the consent decisions read them; id is the controller id, gdprEnabled the consent-mediation switch. */
data class ExtendedSettings(
    val settingsId: String,
    val services: List<ServiceConsent>,
    val isTcf: Boolean = false,
    val framework: String? = null,
    val gdpr: GdprOptions? = null,
    val ccpa: CCPASettings? = null,
    var id: String = "",
    val gdprEnabled: Boolean = false,
)

class GdprOptions(val displayCmpOnlyToEuUsers: Boolean, val reshowAfterMonths: Int)
