// Stand-in for the MIRACL Trust SDK's registered user.
package com.miracl.trust.model

import java.security.MessageDigest

class User(
    val userId: String,
    val projectId: String,
    val revoked: Boolean = false,
    val pinLength: Int = 4,
    val mpinId: ByteArray = ByteArray(0),
    val token: ByteArray = ByteArray(0),
    val dtas: String = "",
    val publicKey: ByteArray? = null,
) {
    /** The hex SHA-256 of mpinId, the user's id that may be shown. */
    val hashedMpinId: String
        get() = MessageDigest.getInstance("SHA-256").digest(mpinId).joinToString("") { "%02x".format(it) }
}
