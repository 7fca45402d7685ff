// Stand-in for androidx.transition's Fade (obfuscated name h_2): fades in (1) or out (2).
package androidx.transition

class h_2(@JvmField val fadingMode: Int) : y()
