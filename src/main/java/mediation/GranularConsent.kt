package mediation

/** TCF-derived consent signals for an SDK: the base (GDPR) consent and four purposes. */
data class GranularConsent(
    val consent: Boolean,
    val marketing: Boolean,
    val statistics: Boolean,
    val ad: Boolean,
    val personalised: Boolean,
)
