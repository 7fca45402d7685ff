package app.login

/** The sign-in requests an activity starts, each under its own request code. */
enum class LoginKind {
    Login;

    fun requestCode(): Int = BASE_REQUEST_CODE + ordinal

    private companion object {
        const val BASE_REQUEST_CODE = 0xface
    }
}
