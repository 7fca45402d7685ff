// Stand-in for the Usercentrics SDK's TCF2Settings: the resurface options.
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.SerialName

/**
 * Resurface on legal-basis change, on a new vendor, after the resurface period; the TCF version; resurface on a
 * changed ad-tech provider list, the selected ad-tech provider ids; f0 the ad-tech providers shown, i the first
 * layer's text; the ids of the vendors the settings select; cmpId the CMP's registered id. The JSON keys are the
 * shipped field names.
 */
@kotlinx.serialization.Serializable
class TCF2Settings(
    @SerialName("X") val resurfacePurposeChanged: Boolean = false,
    @SerialName("Y") val resurfaceVendorAdded: Boolean = false,
    @SerialName("W") val resurfacePeriodEnded: Boolean = false,
    @SerialName("E") val version: String = "2.2",
    @SerialName("h0") val resurfaceATPListChanged: Boolean? = null,
    @SerialName("g0") val selectedATPIds: List<Int> = emptyList(),
    val f0: Boolean = false,
    val i: String = "",
    @SerialName("P") val selectedVendorIds: List<Int> = emptyList(),
    val cmpId: Int = 0,
)
