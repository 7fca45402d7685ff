// The registration errors (obfuscated names): RegistrationException the base, U_2 a failed
// registration with its cause, the others single reasons (INSTANCE is the one instance).
package registration

open class RegistrationException(cause: Throwable? = null) : Exception(cause)

class U_2(cause: Throwable?) : RegistrationException(cause)

class N_2 private constructor() : RegistrationException() { companion object { @JvmField val INSTANCE = N_2() } }
class O_2 private constructor() : RegistrationException() { companion object { @JvmField val INSTANCE = O_2() } }
class P_2 private constructor() : RegistrationException() { companion object { @JvmField val INSTANCE = P_2() } }
class Q_2 private constructor() : RegistrationException() { companion object { @JvmField val INSTANCE = Q_2() } }
class S_2 private constructor() : RegistrationException() { companion object { @JvmField val INSTANCE = S_2() } }
class T_2 private constructor() : RegistrationException() { companion object { @JvmField val INSTANCE = T_2() } }
class V_2 private constructor() : RegistrationException() { companion object { @JvmField val INSTANCE = V_2() } }
