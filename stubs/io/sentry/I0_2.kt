// Stand-in for Sentry's obfuscated scope: contexts by key and the propagation context (q).
package io.sentry

open class I0_2 {
    @JvmField
    val contexts = LinkedHashMap<String, Any?>()

    @JvmField
    var q: Any? = null

    fun setContexts(key: String?, value: Any?) {
        if (key != null) contexts[key] = value
    }
}
