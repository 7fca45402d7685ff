package app.sdk

import java.util.Date

/** A user's access token and when it expires. */
class AuthToken(@JvmField val token: String, @JvmField val expires: Date = DEFAULT_EXPIRY) {
    companion object {
        /** Sixty days from when the class is loaded. */
        @JvmField
        val DEFAULT_EXPIRY = Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000)
    }
}
