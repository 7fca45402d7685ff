package app.user

import com.miracl.trust.model.User

/** A row of the user table. */
class UserRecord(
    @JvmField val userId: String,
    @JvmField val projectId: String,
    @JvmField val revoked: Boolean,
    @JvmField val pinLength: Int,
    @JvmField val mpinId: ByteArray,
    @JvmField val token: ByteArray,
    @JvmField val dtas: String,
    @JvmField val publicKey: ByteArray?
) {
    /** The SDK's user for this row. */
    fun toUser(): User = User(userId, projectId, revoked, pinLength, mpinId, token, dtas, publicKey)
}
