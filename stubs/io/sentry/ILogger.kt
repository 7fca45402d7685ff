// Stand-in for Sentry's ILogger under its obfuscated member names (e, g, i, k); log(...) forwards to them.
package io.sentry

interface ILogger {
    fun e(level: h1_2?, throwable: Throwable?, message: String?, vararg args: Any?)
    fun g(level: h1_2?, message: String?, throwable: Throwable?)
    fun i(level: h1_2?, message: String?, vararg args: Any?)
    fun k(level: h1_2?): Boolean

    fun log(level: h1_2?, message: String?, vararg args: Any?) = i(level, message, *args)
    fun log(level: h1_2?, message: String?, throwable: Throwable?) = g(level, message, throwable)
    fun log(level: h1_2?, throwable: Throwable?, message: String?, vararg args: Any?) = e(level, throwable, message, *args)
    fun isEnabled(level: h1_2?): Boolean = k(level)
}
