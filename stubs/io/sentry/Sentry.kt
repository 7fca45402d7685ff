// Stand-ins for Sentry's (obfuscated) core types: the level (h1_2), the logger interface (ILogger,
// whose members f1_2 implements), the options (x1_2), a span context (K1_2 over the ids t_2 and
// M1_2) and a scope (I0_2) with its propagation context.
package io.sentry

import io.sentry.protocol.t_2

enum class h1_2 { DEBUG, INFO, WARNING, ERROR, FATAL }

interface ILogger {
    fun e(level: h1_2?, throwable: Throwable?, message: String?, vararg args: Any?)

    fun g(level: h1_2?, message: String?, throwable: Throwable?)

    fun i(level: h1_2?, message: String?, vararg args: Any?)

    fun k(level: h1_2?): Boolean
}

class x1_2(@JvmField val logger: ILogger)

class M1_2

class K1_2(@JvmField val a: t_2, @JvmField val b: M1_2, @JvmField val c: String, @JvmField val d: String?, @JvmField val e: String?) {
    /** Where the context came from, e.g. "auto". */
    @JvmField var i: String? = null
}

class I0_2(@JvmField val q: PropagationContext) {
    class PropagationContext(@JvmField val b: t_2, @JvmField val c: M1_2)
}
