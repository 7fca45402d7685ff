package app.callbacks

import io.reactivex.rxjava3.disposables.Disposable

/**
 * One class in several roles: three values handed on together (such as a resolution's status,
 * addresses and attributes); made empty, it records for each visited node the entries it was
 * visited with, in order; and it holds the toggles of a layer as a graph: parent (category) keys to
 * their child (service) keys, and each key's toggle items by event.
 */
class StateGraph(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?) {
    constructor() : this(null, null, null)

    @JvmField
    val visits: MutableMap<Any?, MutableList<Map.Entry<*, *>?>> = LinkedHashMap()

    fun visit(node: Any?, entry: Map.Entry<*, *>?) {
        visits.getOrPut(node) { ArrayList() }.add(entry)
    }

    val childrenByParent: MutableMap<String, MutableList<String>> = linkedMapOf()
    val childItems: MutableMap<String, MutableMap<String, Any?>> = linkedMapOf()
    val parentItems: MutableMap<String, MutableMap<String, Any?>> = linkedMapOf()

    /** A UI's states, and the observers of each state and event (by key), disposed when it closes. */
    val states: MutableMap<Any?, Any?> = linkedMapOf()
    val stateObservers: MutableMap<Any?, MutableMap<Any?, Disposable>> = linkedMapOf()
    val eventObservers: MutableMap<Any?, MutableMap<Any?, Disposable>> = linkedMapOf()
}
