package auth

/** A login failed with an error that the service sent. */
class ServiceException(@JvmField val error: RequestError) : AuthException(error.errorMessage()) {
    class RequestError(@JvmField val errorCode: Int, @JvmField val errorType: String?, private val message: String?) {
        fun errorMessage(): String? = message
    }
}
