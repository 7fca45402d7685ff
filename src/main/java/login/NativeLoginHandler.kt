package login

import android.os.Bundle
import auth.AuthException

/** Finishes a login done by the native app from the extras it returned. */
class NativeLoginHandler {
    @JvmField
    var result: Bundle? = null
    @JvmField
    var error: AuthException? = null

    /** Throws when the extras carry an error. */
    fun processExtras(request: LoginRequest, extras: Bundle) {
        val error = extras.getString("error") ?: return
        throw AuthException(extras.getString("error_message") ?: error)
    }

    fun completeLogin(request: LoginRequest, extras: Bundle?, error: AuthException?) {
        this.result = extras
        this.error = error
    }
}
