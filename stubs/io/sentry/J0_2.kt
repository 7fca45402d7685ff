// Stand-in for Sentry's obfuscated scope callback.
package io.sentry

fun interface J0_2 {
    fun f(value: I0_2?)
}
