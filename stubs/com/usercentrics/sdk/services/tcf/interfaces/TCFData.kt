// Stand-in for the Usercentrics SDK's TCF data: purposes, special features, stacks, vendors, TC string.
package com.usercentrics.sdk.services.tcf.interfaces

class TCFData(val purposes: List<TCFPurpose>, val specialFeatures: List<TCFSpecialFeature>, val vendors: List<TCFVendor> = emptyList(), val tcString: String = "", val stacks: List<TCFStack> = emptyList())

/** order, consent (null when unknown), isExpandable (null: it is), id. */
class TCFPurpose(val order: Int, val consent: Boolean?, val isExpandable: Boolean?, val id: Int = order)
