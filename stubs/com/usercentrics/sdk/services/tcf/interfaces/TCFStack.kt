// Stand-in for the Usercentrics SDK's TCFStack: a group (id c) of TCF purposes (ids d) and special features (ids e).
package com.usercentrics.sdk.services.tcf.interfaces

class TCFStack(val c: Int = 0, val d: List<Int> = emptyList(), val e: List<Int> = emptyList())
