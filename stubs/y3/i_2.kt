// Stand-in for the obfuscated helper class y3.i_2: i gives the Java class of a Kotlin class.
package y3

import kotlin.reflect.KClass

object i_2 {
    @JvmStatic
    fun i(key: KClass<*>): Class<*> = key.java
}
