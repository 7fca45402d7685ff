// Stand-in for Sentry's obfuscated event: its throwable (b()), whether it holds an unhandled
// exception (c()) and its request (d).
package io.sentry

class c1_2(private val throwable: Throwable?, private val unhandled: Boolean, @JvmField val d: Request?) {
    fun b(): Throwable? = throwable

    fun c(): Boolean = unhandled

    /** The request the event came with; f is its headers. */
    class Request(@JvmField val f: Map<String, String>?)
}
