package mapping

import typekeys.TypeRef

object UriUtils {
    @JvmStatic
    fun javaClassOf(key: TypeRef): Class<*> = key.java
}
