package auth

/** A login failed. */
open class AuthException(message: String?) : RuntimeException(message)
