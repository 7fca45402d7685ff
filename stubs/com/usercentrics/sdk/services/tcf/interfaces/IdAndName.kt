// Stand-in for the Usercentrics SDK's IdAndName: a vendor's id and name.
package com.usercentrics.sdk.services.tcf.interfaces

class IdAndName(val id: Int, val name: String)
