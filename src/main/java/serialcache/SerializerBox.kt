package serialcache

import kotlinx.serialization.KSerializer

/** A looked-up serializer, null when the class has none. */
class SerializerBox(@JvmField val serializer: KSerializer<*>?)
