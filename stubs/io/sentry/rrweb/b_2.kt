// Stand-in for Sentry's (obfuscated) rrweb event: b its timestamp (ms).
package io.sentry.rrweb

open class b_2(@JvmField val b: Long)
