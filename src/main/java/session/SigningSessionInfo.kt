package session

/** A signing session as the app sees it. */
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
)
