// Stand-ins for the MIRACL Trust SDK's obfuscated signing types: q_2 a signing result (signature a,
// time b), Signature its parts, p_2 the error base, n_2 a failure with its cause, the others single
// reasons (a is the one instance).
package x4

import java.util.Date

class Signature(
    @JvmField val a: String,
    @JvmField val b: String,
    @JvmField val c: String,
    @JvmField val d: String,
    @JvmField val e: String,
    @JvmField val f: String,
)

class q_2(@JvmField val a: Signature, @JvmField val b: Date)

open class p_2(cause: Throwable? = null) : Exception(cause)
class n_2(cause: Throwable?) : p_2(cause)
class f_2 private constructor() : p_2() { companion object { @JvmField val a = f_2() } }
class g private constructor() : p_2() { companion object { @JvmField val a = g() } }
class h_2 private constructor() : p_2() { companion object { @JvmField val a = h_2() } }
class i_2 private constructor() : p_2() { companion object { @JvmField val a = i_2() } }
class j_2 private constructor() : p_2() { companion object { @JvmField val a = j_2() } }
class k_2 private constructor() : p_2() { companion object { @JvmField val a = k_2() } }
class l_2 private constructor() : p_2() { companion object { @JvmField val a = l_2() } }
class m_2 private constructor() : p_2() { companion object { @JvmField val a = m_2() } }
class o_2 private constructor() : p_2() { companion object { @JvmField val a = o_2() } }
