// Stand-in for the Usercentrics SDK's TCF data: purposes (b), special features (c), stacks (e), vendors (f), TC string (g).
package com.usercentrics.sdk.services.tcf.interfaces

class TCFData(val b: List<TCFPurpose>, val c: List<TCFSpecialFeature>, val f: List<TCFVendor> = emptyList(), val g: String = "", val e: List<TCFStack> = emptyList())

/** b the order, e the consent (null when unknown), g_2 whether it expands (null: it does), c the id. */
class TCFPurpose(val b: Int, val e: Boolean?, val g_2: Boolean?, val c: Int = b)
