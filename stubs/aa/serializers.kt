// Stand-ins for kotlinx.serialization's internal serializer cache (n0_2) and cache entry (k_2).
package aa

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

interface n0_2 {
    fun f(key: KClass<*>): KSerializer<*>?
}

class k_2(@JvmField val a: KSerializer<*>?)
