/*
 * Turns each SDK exception into an error enum constant by passing its reason string to valueOf.
 * The reason must equal a constant's name exactly, including case, or valueOf throws
 * IllegalArgumentException.
 */
package app.util

import app.auth.AuthenticationError
import app.auth.AuthenticationSessionError
import app.auth.SigningSessionError
import app.auth.VerificationError

/** The codes Dart gets for the SDK's errors that are named by reason. */
object ErrorCodes {
    @JvmStatic
    fun signingSessionExceptionCode(error: w4.SigningSessionException): SigningSessionError = SigningSessionError.valueOf(error.reason)

    @JvmStatic
    fun authenticationSessionExceptionCode(error: w4.AuthenticationSessionException): AuthenticationSessionError =
        AuthenticationSessionError.valueOf(error.reason)

    /**
     * The authentication and activation-token errors follow the same exact-name rule as the
     * session errors above.
     */
    @JvmStatic
    fun authenticationExceptionCode(error: o4.v_2): AuthenticationError = AuthenticationError.valueOf(error.reason)

    @JvmStatic
    fun activationTokenExceptionCode(error: v4.e_2): VerificationError = VerificationError.valueOf(error.reason)
}
