// Stand-in for Sentry's obfuscated stack trace factory: a turns stack trace elements into frames.
package io.sentry

open class C1_2 {
    open fun a(elements: Array<StackTraceElement>, snapshot: Boolean): List<StackTraceElement>? =
        if (elements.isEmpty()) null else elements.toList()
}
