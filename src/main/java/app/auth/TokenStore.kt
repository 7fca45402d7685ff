package app.auth

import app.sdk.AuthToken

/** The current user's access token, if one is signed in. */
object TokenStore {
    @Volatile
    private var token: AuthToken? = null

    @JvmStatic
    fun set(value: AuthToken?) {
        token = value
    }

    @JvmStatic
    fun current(): AuthToken? = token
}
