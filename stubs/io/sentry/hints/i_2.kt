// Stand-in for Sentry's obfuscated hint class io.sentry.hints.i_2: keeps the kind it is made with (its roles come with io.sentry.f1_2).
package io.sentry.hints

class i_2(@JvmField val kind: Int)
