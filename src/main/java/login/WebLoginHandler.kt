package login

import android.os.Bundle
import auth.AuthException
import auth.ServiceException

/** Finishes a login done in a web dialog from the values it returned. */
class WebLoginHandler {
    @JvmField
    var result: Bundle? = null
    @JvmField
    var failure: List<String?>? = null

    /** Throws a ServiceException for a service error code, an AuthException for any other error. */
    fun processExtras(request: LoginRequest, extras: Bundle) {
        val message = extras.getString("error_message")
        if (extras.containsKey("error_code")) {
            throw ServiceException(ServiceException.RequestError(extras.getInt("error_code"), extras.getString("error_type"), message))
        }
        if (extras.containsKey("error")) throw AuthException(message ?: extras.getString("error"))
    }

    fun onLoginSuccess(request: LoginRequest, extras: Bundle) {
        result = extras
    }

    fun onLoginFailure(request: LoginRequest, type: String?, message: String?, code: String?) {
        failure = listOf(type, message, code)
    }
}
