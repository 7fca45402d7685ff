package app.consentdata

/** A service's stored consent as the consents host keeps it; the time in seconds. */
data class ConsentStatus(
    val controllerId: String,
    val settingsId: String,
    val timestampInSeconds: Long,
    val templateId: String,
    val status: Boolean,
)
