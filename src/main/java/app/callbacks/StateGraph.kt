package app.callbacks

/**
 * The toggles of a layer as a graph: parent (category) keys to their child (service) keys, and each
 * key's toggle items by event.
 */
class StateGraph {
    val childrenByParent: MutableMap<String, MutableList<String>> = linkedMapOf()
    val childItems: MutableMap<String, MutableMap<String, Any?>> = linkedMapOf()
    val parentItems: MutableMap<String, MutableMap<String, Any?>> = linkedMapOf()
}
