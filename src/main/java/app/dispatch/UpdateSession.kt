package app.dispatch

/** The state being updated: the id of the current state and the controller of its table. */
class UpdateSession(@JvmField val controller: Controller) {
    @JvmField
    var currentId: String? = null

    /** Writes into [registry]'s table; refresh() hands the table to [onRefresh] when it changed. */
    class Controller(private val onRefresh: (Map<Int, Any?>) -> Unit) {
        @JvmField
        val registry = Registry()
        @JvmField
        var dirty = false

        fun refresh() {
            if (!dirty) return
            dirty = false
            onRefresh(registry.table.entries)
        }
    }

    class Registry {
        @JvmField
        val table = Table()
    }

    class Table {
        @JvmField
        val entries: MutableMap<Int, Any?> = LinkedHashMap()
    }
}
