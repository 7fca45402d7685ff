package session

import kotlinx.serialization.Serializable

/** The server's answer to a signing session details request. */
@Serializable
data class SigningSessionDetailsResponse(
    val signerId: String,
    val hash: String,
    val status: String,
    val expireTime: Long,
    val projectId: String,
    val projectName: String,
    val projectLogoUrl: String,
    val description: String,
    val pinLength: Int,
    val verificationMethod: String,
    val verificationUrl: String? = null,
    val verificationCustomText: String? = null,
    val identityType: String,
    val identityTypeLabel: String,
    val quickCodeEnabled: Boolean,
    val limitQuickCodeRegistration: Boolean
)
