// Stand-in for the Usercentrics SDK's ready status: whether consent must be collected, and the services' consents.
package com.usercentrics.sdk

class UsercentricsReadyStatus(val shouldCollectConsent: Boolean, val consents: List<UsercentricsServiceConsent>)
