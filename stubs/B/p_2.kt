// Stand-in for CameraX's obfuscated capture bundle: its tag key (h) and capture stages (i).
package B

class p_2(@JvmField val h: String, @JvmField val i: List<Any?>)
