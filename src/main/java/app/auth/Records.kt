package app.auth

// The records sent to Dart through SdkMessageCodec; toList gives the positions its reader indexes.

/** Authentication session details. */
data class AuthenticationSessionRecord(
    val userId: String,
    val projectId: String,
    val projectName: String,
    val projectLogoUrl: String,
    val pinLength: Long,
    val verificationMethod: TemplateType,
    val verificationUrl: String,
    val verificationCustomText: String,
    val identityTypeLabel: String,
    val quickCodeEnabled: Boolean,
    val limitQuickCodeRegistration: Boolean,
    val identityType: CodeType,
    val accessId: String,
) {
    fun toList(): List<Any?> = listOf(
        userId, projectId, projectName, projectLogoUrl, pinLength, verificationMethod, verificationUrl,
        verificationCustomText, identityTypeLabel, quickCodeEnabled, limitQuickCodeRegistration, identityType, accessId,
    )
}

/** Signing session details: the authentication session fields, then the signing request. */
data class SigningSessionRecord(
    val userId: String,
    val projectId: String,
    val projectName: String,
    val projectLogoUrl: String,
    val pinLength: Long,
    val verificationMethod: TemplateType,
    val verificationUrl: String,
    val verificationCustomText: String,
    val identityTypeLabel: String,
    val quickCodeEnabled: Boolean,
    val limitQuickCodeRegistration: Boolean,
    val identityType: CodeType,
    val sessionId: String,
    val signingHash: String,
    val signingDescription: String,
    val status: SessionStatus,
    val expireTime: Long,
) {
    fun toList(): List<Any?> = listOf(
        userId, projectId, projectName, projectLogoUrl, pinLength, verificationMethod, verificationUrl,
        verificationCustomText, identityTypeLabel, quickCodeEnabled, limitQuickCodeRegistration, identityType,
        sessionId, signingHash, signingDescription, status, expireTime,
    )
}

/** An activation token answer. */
data class Credentials(val projectId: String, val accessId: String?, val userId: String, val activationToken: String) {
    fun toList(): List<Any?> = listOf(projectId, accessId, userId, activationToken)
}

/** A registered user as Dart sees it. */
data class RegisteredUserRecord(
    val userId: String,
    val projectId: String,
    val pinLength: Long,
    val revoked: Boolean,
    val hashedMpinId: String,
) {
    fun toList(): List<Any?> = listOf(userId, revoked, projectId, pinLength, hashedMpinId)
}

/** A generated quick code with its expiry and time to live. */
data class QuickCodeRecord(val code: String, val expireTime: Long, val ttlSeconds: Long) {
    fun toList(): List<Any?> = listOf(code, expireTime, ttlSeconds)
}

data class SignatureRecord(
    val mpinId: String,
    val u: String,
    val v: String,
    val publicKey: String,
    val dtas: String,
    val hash: String,
) {
    fun toList(): List<Any?> = listOf(mpinId, u, v, publicKey, dtas, hash)
}

/** A signature and when it was made, in seconds. */
data class SigningResultRecord(val signature: SignatureRecord, val timestamp: Long) {
    fun toList(): List<Any?> = listOf(signature, timestamp)
}

/** The ids of a rejected activation token request. */
data class ActivationTokenErrorRecord(val projectId: String, val accessId: String?, val userId: String) {
    fun toList(): List<Any?> = listOf(projectId, accessId, userId)
}

data class ConfigurationRecord(val projectId: String, val platformUrl: String, val applicationInfo: String?) {
    fun toList(): List<Any?> = listOf(projectId, platformUrl, applicationInfo)
}

/** A sent verification email: the backoff and how the user confirms. */
data class EmailVerificationRecord(val backoff: Long, val method: DeliveryMethod) {
    fun toList(): List<Any?> = listOf(backoff, method)
}
