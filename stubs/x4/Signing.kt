// Stand-ins for the MIRACL Trust SDK's obfuscated signing types: SigningResult a signature and its
// time, Signature its parts, SigningException the error base, n_2 a failure with its cause, the
// others single reasons (INSTANCE is the one instance).
package x4

import java.util.Date

class Signature(
    @JvmField val publicKey: String,
    @JvmField val mpinId: String,
    @JvmField val u: String,
    @JvmField val hash: String,
    @JvmField val v: String,
    @JvmField val dtas: String,
)

class SigningResult(@JvmField val signature: Signature, @JvmField val timestamp: Date)

open class SigningException(cause: Throwable? = null) : Exception(cause)
class n_2(cause: Throwable?) : SigningException(cause)
class f_2 private constructor() : SigningException() { companion object { @JvmField val INSTANCE = f_2() } }
class g private constructor() : SigningException() { companion object { @JvmField val INSTANCE = g() } }
class h_2 private constructor() : SigningException() { companion object { @JvmField val INSTANCE = h_2() } }
class i_2 private constructor() : SigningException() { companion object { @JvmField val INSTANCE = i_2() } }
class j_2 private constructor() : SigningException() { companion object { @JvmField val INSTANCE = j_2() } }
class k_2 private constructor() : SigningException() { companion object { @JvmField val INSTANCE = k_2() } }
class l_2 private constructor() : SigningException() { companion object { @JvmField val INSTANCE = l_2() } }
class m_2 private constructor() : SigningException() { companion object { @JvmField val INSTANCE = m_2() } }
class o_2 private constructor() : SigningException() { companion object { @JvmField val INSTANCE = o_2() } }
