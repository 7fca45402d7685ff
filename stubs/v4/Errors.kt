// Stand-ins for the MIRACL Trust SDK's obfuscated verification, quick code and activation token
// errors: VerificationException, QuickCodeException and e_2 the bases; INSTANCE is the one instance
// of a single reason.
package v4

import com.miracl.trust.registration.ActivationTokenErrorResponse

open class VerificationException(cause: Throwable? = null) : Exception(cause)
class f0_2 private constructor() : VerificationException() { companion object { @JvmField val INSTANCE = f0_2() } }
class g0_2 private constructor() : VerificationException() { companion object { @JvmField val INSTANCE = g0_2() } }
/** Another email may be asked for only after the [backoff]. */
class h0_2(@JvmField val backoff: Long) : VerificationException()
class i0_2(cause: Throwable?) : VerificationException(cause)

open class QuickCodeException(cause: Throwable? = null) : Exception(cause)
class r_2(cause: Throwable?) : QuickCodeException(cause)
class s_2 private constructor() : QuickCodeException() { companion object { @JvmField val INSTANCE = s_2() } }
class t_2 private constructor() : QuickCodeException() { companion object { @JvmField val INSTANCE = t_2() } }
class u_2 private constructor() : QuickCodeException() { companion object { @JvmField val INSTANCE = u_2() } }
class v_2 private constructor() : QuickCodeException() { companion object { @JvmField val INSTANCE = v_2() } }
class w_2 private constructor() : QuickCodeException() { companion object { @JvmField val INSTANCE = w_2() } }

open class e_2(@JvmField val reason: String, cause: Throwable? = null) : Exception(reason, cause)
/** The token was refused; [errorResponse] says for whom, if the platform said. */
class d_2(@JvmField val errorResponse: ActivationTokenErrorResponse?) : e_2("UNSUCCESSFUL_VERIFICATION")
class c_2(cause: Throwable?) : e_2("GET_ACTIVATION_TOKEN_FAIL", cause)
