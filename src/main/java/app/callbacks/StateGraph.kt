package app.callbacks

/**
 * Three values handed on together (such as a resolution's status, addresses and attributes); made
 * empty, it records for each visited node the entries it was visited with, in order.
 */
class StateGraph(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?) {
    constructor() : this(null, null, null)

    @JvmField
    val visits: MutableMap<Any?, MutableList<Map.Entry<*, *>?>> = LinkedHashMap()

    fun visit(node: Any?, entry: Map.Entry<*, *>?) {
        visits.getOrPut(node) { ArrayList() }.add(entry)
    }
}
