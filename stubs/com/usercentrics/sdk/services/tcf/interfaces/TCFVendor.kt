// Stand-in for the Usercentrics SDK's TCFVendor: a GVL vendor (d its id, g_2 its name) and its declared purposes.
package com.usercentrics.sdk.services.tcf.interfaces

class TCFVendor(val d: Int, val legitimateInterestPurposes: List<Int>, val purposes: List<Int>, val specialPurposes: List<Int>, val g_2: String = "")
