// Stand-in for the Usercentrics SDK's UsercentricsService: a settings service with its consent.
package com.usercentrics.sdk.v2.settings.data

/** a_2 the template id, e the name, n the category slug, p the consent (b its status). */
class UsercentricsService(val a_2: String?, val e: String?, val n: String, val p: Consent) {
    class Consent(val b: Boolean)
}
