/*
 * Declares a lookup from a TypeRef key to a serializer, giving null when none is found.
 */
package serialcache

import kotlinx.serialization.KSerializer
import typekeys.TypeRef

interface SerializerCache {
    fun serializerFor(key: TypeRef): KSerializer<*>?
}
