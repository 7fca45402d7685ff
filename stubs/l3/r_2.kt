// Stand-in for the obfuscated request builder l3.r_2: its url (b) and source (c).
package l3

class r_2(@JvmField var b: Any?, @JvmField var c: Any?)
