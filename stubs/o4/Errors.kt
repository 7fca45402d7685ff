// Stand-ins for the MIRACL Trust SDK's obfuscated authentication errors: v_2 named by reason, k_2
// the failure with its cause.
package o4

open class v_2(@JvmField val reason: String, cause: Throwable? = null) : Exception(reason, cause)

class k_2(cause: Throwable?) : v_2("AUTHENTICATION_FAIL", cause)
