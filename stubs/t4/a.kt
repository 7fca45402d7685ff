// Stand-in for the MIRACL Trust SDK's obfuscated quick code: the code a, its expiry b, its time to live c.
package t4

class a(@JvmField val a: String, @JvmField val b: Long, @JvmField val c: Long)
