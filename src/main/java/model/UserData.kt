package model

/** A registered user of the trust service. */
class UserData(
    @JvmField val userId: String,
    @JvmField val projectId: String,
    @JvmField val revoked: Boolean,
    @JvmField val pinLength: Int,
    @JvmField val identityId: ByteArray,
    @JvmField val token: ByteArray,
    @JvmField val signatureData: String,
    @JvmField val publicKey: ByteArray?
)
