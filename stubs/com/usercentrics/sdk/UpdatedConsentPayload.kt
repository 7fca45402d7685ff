// Stand-in for the Usercentrics SDK's consent-update event: the services' consents after a change.
package com.usercentrics.sdk

class UpdatedConsentPayload(val consents: List<UsercentricsServiceConsent>)
