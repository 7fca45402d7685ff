// Stand-in for Sentry's obfuscated transaction tracer: its options (r), id (d()) and performance
// collector (q).
package io.sentry

import io.sentry.internal.debugmeta.c_2

class G1_2(@JvmField val r: Options, @JvmField val q: Collector?, private val id: String) {
    fun d(): String = id

    /** Transaction options: g is the activity frame tracking (integration, weak activity, name). */
    class Options(@JvmField val g: c_2?)

    /** Collects performance data while the transaction runs; d stops and returns it. */
    fun interface Collector {
        fun d(tracer: G1_2): Any?
    }
}
