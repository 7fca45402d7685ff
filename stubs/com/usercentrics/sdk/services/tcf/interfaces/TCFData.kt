// Stand-in for the Usercentrics SDK's TCF data: purposes (b) and special features (c).
package com.usercentrics.sdk.services.tcf.interfaces

class TCFData(val b: List<TCFPurpose>, val c: List<TCFSpecialFeature>)

/** b the order, e the consent (null when unknown), g_2 whether it expands (null: it does), c the id. */
class TCFPurpose(val b: Int, val e: Boolean?, val g_2: Boolean?, val c: Int = b)
