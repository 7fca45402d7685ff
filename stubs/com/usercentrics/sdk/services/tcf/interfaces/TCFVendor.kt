// Stand-in for the Usercentrics SDK's TCFVendor: a GVL vendor (its id and name) and its declared purposes.
package com.usercentrics.sdk.services.tcf.interfaces

class TCFVendor(val id: Int, val legitimateInterestPurposes: List<Int>, val purposes: List<Int>, val specialPurposes: List<Int>, val name: String = "")
