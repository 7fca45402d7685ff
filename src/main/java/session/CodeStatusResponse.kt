package session

import kotlinx.serialization.Serializable

/** The server's answer to a code status request. */
@Serializable
data class CodeStatusResponse(
    val projectId: String,
    val projectName: String,
    val projectLogoUrl: String,
    val accessUrl: String? = null,
    val pinLength: Int,
    val verificationMethod: String,
    val verificationUrl: String? = null,
    val verificationCustomText: String? = null,
    val identityType: String,
    val identityTypeLabel: String,
    val quickCodeEnabled: Boolean,
    val limitQuickCodeRegistration: Boolean
)
