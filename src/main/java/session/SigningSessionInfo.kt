package session

/**
 * A signing session as the app sees it ([userId] is the id it was asked for), and as the SDK's
 * signing session details [w4.SigningSessionDetails] that the plugin replies: the signer, then that id as the session id.
 */
data class SigningSessionInfo(
    val userId: String,
    val signerId: String,
    val hash: String,
    val status: SigningStatus,
    val expireTime: Long,
    val projectId: String,
    val projectName: String,
    val projectLogoUrl: String,
    val description: String,
    val pinLength: Int,
    val verificationMethod: SessionMethod,
    val verificationUrl: String?,
    val verificationCustomText: String?,
    val identityType: SessionOption,
    val identityTypeLabel: String,
    val quickCodeEnabled: Boolean,
    val limitQuickCodeRegistration: Boolean
) : w4.SigningSessionDetails(
    signerId, projectLogoUrl, projectId, projectName, pinLength.toLong(), verificationMethod, verificationUrl.orEmpty(),
    verificationCustomText.orEmpty(), identityType, identityTypeLabel, quickCodeEnabled, limitQuickCodeRegistration,
    userId, hash, description, status, expireTime
)
