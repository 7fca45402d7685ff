// Stand-in for the Usercentrics SDK's CCPAData: the US privacy string's parts.
package com.usercentrics.ccpa

/** a the version, b notice given, c opted out, d covered by the LSPA; null is not applicable. */
data class CCPAData(val a: Int, val b: Boolean?, val c: Boolean?, val d: Boolean?)
