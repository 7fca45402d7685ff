package mediation

/** consented: whether the SDK took it; templateId and consent (the user's) are null for granular entries. */
data class AppliedConsent(
    val name: String,
    val consented: Boolean,
    val templateId: String? = null,
    val consent: Boolean? = null,
    val granular: GranularConsent? = null,
)
