package predefined.ui

/** A loaded service with its consent; defaultStatus null counts as off. */
data class ServiceConsent(
    val templateId: String,
    var consent: ConsentState,
    val isEssential: Boolean,
    val defaultStatus: Boolean?,
)
