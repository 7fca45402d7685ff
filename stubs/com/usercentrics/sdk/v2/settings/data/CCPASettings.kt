// Stand-in for the Usercentrics SDK's CCPASettings.
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.SerialName

/**
 * h reset subject rights outside CCPA; the JSON keys are the shipped field names.
 */
@kotlinx.serialization.Serializable
class CCPASettings(
    val h: Boolean = false, @SerialName("j") val showOnFirstVisit: Boolean? = null, @SerialName("k") val reshowAfterDays: Int? = null,
    @SerialName("a_2") @JvmField val optOutToggleText: String = "", @SerialName("m") @JvmField val hideOptOutToggle: Boolean = false,
    @SerialName("b") @JvmField val okButtonText: String = "", @SerialName("f") @JvmField val manageSettingsButtonText: String = "",
    @SerialName("c") @JvmField val firstLayerTitle: String = "", @SerialName("o") @JvmField val showFirstLayerMessage: Boolean = false,
    @SerialName("p") @JvmField val firstLayerMessage: String? = null, @SerialName("n") @JvmField val firstLayerHeading: String? = null,
    @SerialName("d") @JvmField val secondLayerTitle: String = "", @SerialName("e") @JvmField val secondLayerDescription: String = "",
    @SerialName("q") @JvmField val hideLanguageSwitch: Boolean = false, @SerialName("g_2") @JvmField val firstLayerLayout: String? = null,
    @SerialName("l") @JvmField val lspaCovered: Boolean? = null,
)
