package app.rpc

import java.util.IdentityHashMap

/** Key-value attributes of a resolution result; keys compare by identity. */
class Attributes(@JvmField val data: Map<Any?, Any?>) {
    override fun toString() = data.toString()

    companion object {
        @JvmField
        val EMPTY = Attributes(IdentityHashMap())
    }
}
