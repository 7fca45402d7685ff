/*
 * Builds a new Attributes on top of a base one. Entries set go into an identity map, and build
 * merges them over a copy of the base's data.
 */
package app.attributes

import app.rpc.Attributes
import java.util.IdentityHashMap

/** Builds attributes from [base] with the entries set on top of it. */
class AttributesBuilder(@JvmField var base: Any) {
    @JvmField
    var newData: Any? = null

    fun set(key: Any?, value: Any?): AttributesBuilder {
        // The map is made on the first set, so a build with no sets returns base itself.
        val data = newData as IdentityHashMap<Any?, Any?>? ?: IdentityHashMap<Any?, Any?>().also { newData = it }
        data[key] = value
        return this
    }

    fun build(): Attributes {
        val added = newData as IdentityHashMap<Any?, Any?>? ?: return base as Attributes
        // Keys compare by identity, so an added entry replaces only a base entry under the very
        // same key object.
        return Attributes(IdentityHashMap((base as Attributes).data).apply { putAll(added) })
    }
}
