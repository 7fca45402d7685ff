// Stand-ins for Sentry's (obfuscated) core types: a span context (K1_2 over the ids t_2 and M1_2)
// and a scope (I0_2) with its propagation context and contexts.
package io.sentry

import io.sentry.protocol.t_2

class K1_2(@JvmField val a: t_2, @JvmField val b: M1_2, @JvmField val c: String, @JvmField val d: String?, @JvmField val e: String?) {
    /** Where the context came from, e.g. "auto". */
    @JvmField var i: String? = null
}

class I0_2(@JvmField val q: PropagationContext) {
    @JvmField
    val contexts = LinkedHashMap<String, Any?>()

    fun setContexts(key: String?, value: Any?) {
        if (key != null) contexts[key] = value
    }

    class PropagationContext(@JvmField val b: t_2, @JvmField val c: M1_2)
}
