// Stand-in for Sentry's obfuscated io.sentry.util.d_2: holds its value b (a JSON format for the body
// converter) under a kind.
package io.sentry.util

class d_2(@JvmField val b: Any?, @JvmField val kind: Int)
