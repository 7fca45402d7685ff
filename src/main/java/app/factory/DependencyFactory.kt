/*
 * Gathers six or seven providers into one list, kept in argument order, and tags the list with a
 * role number.
 */
package app.factory

/** Providers under the role [kind]. */
class DependencyFactory private constructor(@JvmField val sources: List<Any?>, @JvmField val kind: Int) {
    constructor(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, f: Any?, kind: Int) : this(listOf(a, b, c, d, e, f), kind)
    constructor(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, f: Any?, g: Any?, kind: Int) : this(listOf(a, b, c, d, e, f, g), kind)
}
