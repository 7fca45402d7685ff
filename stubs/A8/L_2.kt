// Stand-in for CameraX's obfuscated holder of a surface processor (b).
package A8

class L_2(@JvmField val b: Any?)
