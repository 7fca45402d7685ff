// Stand-in for Sentry's obfuscated io.sentry.internal.debugmeta.c_2: three parts a, b, c (c is the
// channel when it serves a message handler).
package io.sentry.internal.debugmeta

class c_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?) {
    constructor(a: Any?, b: Any?) : this(a, b, null)
}
