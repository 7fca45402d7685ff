// Stand-in for the obfuscated capture result condition p1.c_2: a what it waits for.
package p1

class c_2(@JvmField val a: Int)
