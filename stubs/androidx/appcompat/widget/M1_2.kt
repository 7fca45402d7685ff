// Stand-in for an obfuscated androidx.appcompat.widget class that the consent layer passes as its general labels.
package androidx.appcompat.widget

/** a the copy label, e and f the controller id's title and its copy-done text. */
class M1_2(@JvmField val a: Any? = null, @JvmField val e: Any? = null, @JvmField val f: Any? = null)
