// Stand-in for Sentry's obfuscated transaction-finished callback.
package io.sentry

fun interface L1_2 {
    fun a(value: J1_2?)
}
