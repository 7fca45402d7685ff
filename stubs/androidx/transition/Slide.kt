// Stand-in for androidx.transition's Slide: slides towards a gravity edge.
package androidx.transition

class Slide(@JvmField val slideEdge: Int) : Transition()
