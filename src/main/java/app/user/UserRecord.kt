package app.user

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
)
