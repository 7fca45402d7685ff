package app.callbacks

import states.StateNode

/** Records, for each visited node, the entries it was visited with, in order. */
class StateGraph {
    @JvmField
    val visits: MutableMap<StateNode?, MutableList<Map.Entry<*, *>?>> = LinkedHashMap()

    fun visit(node: StateNode?, entry: Map.Entry<*, *>?) {
        visits.getOrPut(node) { ArrayList() }.add(entry)
    }
}
