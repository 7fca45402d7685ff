// Stand-in for the obfuscated message channel l3.m_2: messenger (a), name (b) and codec (c).
package l3

class m_2(@JvmField val a: Any?, @JvmField val b: String, @JvmField val c: Any?)
