package serialcache

import app.dispatch2.TaggedHolder
import kotlinx.serialization.KSerializer
import typekeys.TypeRef

/** Looks up [key]'s serializer with the cache's compute function (the cache's primary). */
class SerializerFactory(private val cache: TaggedHolder, private val key: TypeRef) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = SerializerBox((cache.primary as (TypeRef) -> KSerializer<*>?)(key))
}
