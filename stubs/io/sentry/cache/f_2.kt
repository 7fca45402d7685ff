// Stand-in for Sentry's (obfuscated) persisted scope cache: keeps the last value stored per file name.
package io.sentry.cache

class f_2 {
    val stored = HashMap<String, Any?>()

    fun p(value: Any?, fileName: String) {
        synchronized(stored) { stored[fileName] = value }
    }
}
