// Stand-in for an obfuscated androidx.appcompat.widget class that the consent layer passes as its general labels.
package androidx.appcompat.widget

/** The copy label, the controller id's title and its copy-done text. */
class M1_2(@JvmField val copyLabel: Any? = null, @JvmField val controllerIdTitle: Any? = null, @JvmField val copiedText: Any? = null)
