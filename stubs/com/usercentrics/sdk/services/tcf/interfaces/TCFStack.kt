// Stand-in for the Usercentrics SDK's TCFStack: a group of TCF purposes.
package com.usercentrics.sdk.services.tcf.interfaces

class TCFStack
