// Stand-in for the Usercentrics SDK's UsercentricsServiceConsent: one service's consent.
package com.usercentrics.sdk

class UsercentricsServiceConsent(val templateId: String, val status: Boolean)
