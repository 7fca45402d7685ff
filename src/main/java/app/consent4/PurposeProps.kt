package app.consent4

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose

/** A TCF purpose with whether it is consented and whether its card expands. */
data class PurposeProps(
    val isConsentGiven: Boolean,
    val isExpandable: Boolean,
    val description: TCFPurpose,
)
