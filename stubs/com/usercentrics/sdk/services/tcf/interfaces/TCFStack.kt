// Stand-in for the Usercentrics SDK's TCFStack: a group of TCF purposes and special features.
package com.usercentrics.sdk.services.tcf.interfaces

class TCFStack(val id: Int = 0, val purposeIds: List<Int> = emptyList(), val specialFeatureIds: List<Int> = emptyList())
