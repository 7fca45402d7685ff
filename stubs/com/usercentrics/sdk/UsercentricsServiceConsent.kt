// Stand-in for the Usercentrics SDK's UsercentricsServiceConsent: one service's consent.
package com.usercentrics.sdk

/** a_2 the template id, b the status. */
class UsercentricsServiceConsent(val a_2: String, val b: Boolean)
