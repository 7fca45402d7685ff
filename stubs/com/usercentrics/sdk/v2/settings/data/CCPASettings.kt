// Stand-in for the Usercentrics SDK's CCPASettings.
package com.usercentrics.sdk.v2.settings.data

/** h reset subject rights outside CCPA, j show on first visit, k reshow after days. */
class CCPASettings(val h: Boolean? = null, val j: Boolean? = null, val k: Int? = null)
