package session

/** An authentication session as the app sees it, and as the SDK's session details [w4.AuthenticationSessionDetails] that the plugin replies. */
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
) : w4.AuthenticationSessionDetails(
    userId, projectLogoUrl, projectId, projectName, pinLength.toLong(), verificationMethod, verificationUrl.orEmpty(),
    verificationCustomText.orEmpty(), identityType, identityTypeLabel, quickCodeEnabled, limitQuickCodeRegistration, accessUrl.orEmpty()
)
