/*
 * Lets Java code get a type reference's Class through one static call.
 */
package mapping

import typekeys.TypeRef

object TypeRefs {
    @JvmStatic
    fun javaClassOf(key: TypeRef): Class<*> = key.java
}
