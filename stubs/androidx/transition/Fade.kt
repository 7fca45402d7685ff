// Stand-in for androidx.transition's Fade: fades in (1) or out (2).
package androidx.transition

class Fade(@JvmField val fadingMode: Int) : Transition()
