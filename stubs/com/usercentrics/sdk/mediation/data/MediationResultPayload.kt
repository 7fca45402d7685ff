// Stand-in for the Usercentrics SDK's mediation result: what each SDK was given.
package com.usercentrics.sdk.mediation.data

class MediationResultPayload(val applied: List<ConsentApplied>)

/** name of the SDK, templateId, consent as given by the user, mediated whether the SDK took it. */
data class ConsentApplied(val name: String, val templateId: String, val consent: Boolean, val mediated: Boolean)
