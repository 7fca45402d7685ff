// Stand-in for the Usercentrics SDK's CCPAData: the US privacy string's parts.
package com.usercentrics.ccpa

/** The version, notice given, opted out, covered by the LSPA; null is not applicable. */
data class CCPAData(val version: Int, val noticeGiven: Boolean?, val optedOut: Boolean?, val lspact: Boolean?)
