// Stand-in for the Usercentrics SDK's TCFSpecialFeature.
package com.usercentrics.sdk.services.tcf.interfaces

/** order, consent (null when unknown), id. */
class TCFSpecialFeature(val order: Int, val consent: Boolean?, val id: Int = order)
