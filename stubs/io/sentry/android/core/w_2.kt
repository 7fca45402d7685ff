// Stand-in for Sentry's obfuscated Android options (no member is called).
package io.sentry.android.core

open class w_2 : io.sentry.x1_2()
