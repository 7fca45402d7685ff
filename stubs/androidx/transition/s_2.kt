// Stand-in for androidx.transition's Slide (obfuscated name s_2): slides towards a gravity edge.
package androidx.transition

class s_2(@JvmField val slideEdge: Int) : y()
