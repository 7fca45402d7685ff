/*
 * Carries a single integer kind, exposed to Java as a public field.
 */
package loader

class LoaderSupport(@JvmField val kind: Int)
