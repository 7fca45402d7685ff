package session

/** An authentication session as the app sees it. */
data class AuthenticationSessionInfo(
    val userId: String,
    val projectId: String,
    val projectName: String,
    val projectLogoUrl: String,
    val accessUrl: String?,
    val pinLength: Int,
    val verificationMethod: SessionMethod,
    val verificationUrl: String?,
    val verificationCustomText: String?,
    val identityType: SessionOption,
    val identityTypeLabel: String,
    val quickCodeEnabled: Boolean,
    val limitQuickCodeRegistration: Boolean
)
