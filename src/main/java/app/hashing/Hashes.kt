package app.hashing

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Hashes {
    /** The hex digest of [bytes], or null when [algorithm] is not available. */
    @JvmStatic
    fun digest(algorithm: String, bytes: ByteArray): String? = try {
        MessageDigest.getInstance(algorithm).digest(bytes).joinToString("") { "%02x".format(it) }
    } catch (e: NoSuchAlgorithmException) {
        null
    }
}
