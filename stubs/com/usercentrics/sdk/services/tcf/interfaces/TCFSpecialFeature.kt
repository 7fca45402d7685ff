// Stand-in for the Usercentrics SDK's TCFSpecialFeature.
package com.usercentrics.sdk.services.tcf.interfaces

/** b the order, e the consent (null when unknown). */
class TCFSpecialFeature(val b: Int, val e: Boolean?, val c: Int = b)
