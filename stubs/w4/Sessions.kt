// Stand-ins for the MIRACL Trust SDK's obfuscated session types: AuthenticationSessionDetails, and
// SigningSessionDetails (the same fields, then the signing request), their errors named by reason
// (AuthenticationSessionException, SigningSessionException), c_2/G_2 the failures with a cause.
package w4

open class AuthenticationSessionDetails(
    @JvmField val a: String,
    @JvmField val b: String,
    @JvmField val c: String,
    @JvmField val d: String,
    @JvmField val e: Long,
    @JvmField val f: Enum<*>,
    @JvmField val g: String,
    @JvmField val h: String,
    @JvmField val i: Enum<*>,
    @JvmField val j: String,
    @JvmField val k: Boolean,
    @JvmField val l: Boolean,
    @JvmField val m: String,
)

open class SigningSessionDetails(
    @JvmField val a: String,
    @JvmField val b: String,
    @JvmField val c: String,
    @JvmField val d: String,
    @JvmField val e: Long,
    @JvmField val f: Enum<*>,
    @JvmField val g: String,
    @JvmField val h: String,
    @JvmField val i: Enum<*>,
    @JvmField val j: String,
    @JvmField val k: Boolean,
    @JvmField val l: Boolean,
    @JvmField val m: String,
    @JvmField val n: String,
    @JvmField val o: String,
    @JvmField val p: Enum<*>,
    @JvmField val q: Long,
)

open class AuthenticationSessionException(@JvmField val reason: String, cause: Throwable? = null) : Exception(reason, cause)

class c_2(cause: Throwable?) : AuthenticationSessionException("GET_AUTHENTICATION_SESSION_DETAILS_FAIL", cause)

open class SigningSessionException(@JvmField val reason: String, cause: Throwable? = null) : Exception(reason, cause)

class G_2(cause: Throwable?) : SigningSessionException("GET_SIGNING_SESSION_DETAILS_FAIL", cause)
