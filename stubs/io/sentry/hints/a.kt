// Stand-in for Sentry's abnormal-exit hint: e() is the mechanism.
package io.sentry.hints

fun interface a {
    fun e(): String?
}
