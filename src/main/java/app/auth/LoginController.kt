package app.auth

import android.content.Intent

/** A sign-in flow started for an activity result: its callback manager takes the result back. */
class LoginController(private val callbacks: CallbackManager) {
    fun callbackManager(): CallbackManager = callbacks

    /** Hands an activity result to the sign-in SDK; true when it was its request. */
    fun interface CallbackManager {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    }
}
