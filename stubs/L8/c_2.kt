// Stand-in for an obfuscated image metadata holder (only its kind).
package L8

class c_2(@JvmField val kind: Int)
