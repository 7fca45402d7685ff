// Stand-in for the Usercentrics SDK's TCF2Settings: the resurface options.
package com.usercentrics.sdk.v2.settings.data

/**
 * X resurface on legal-basis change, Y on a new vendor, W after the resurface period, E the TCF
 * version, h0 on a changed ad-tech provider list, g0 the selected ad-tech provider ids, f0 the ad-tech providers
 * shown, i the first layer's text, P the ids of the vendors the settings select, cmpId the CMP's registered id.
 */
@kotlinx.serialization.Serializable
class TCF2Settings(
    val X: Boolean = false,
    val Y: Boolean = false,
    val W: Boolean = false,
    val E: String = "2.2",
    val h0: Boolean? = null,
    val g0: List<Int> = emptyList(),
    val f0: Boolean = false,
    val i: String = "",
    val P: List<Int> = emptyList(),
    val cmpId: Int = 0,
)
