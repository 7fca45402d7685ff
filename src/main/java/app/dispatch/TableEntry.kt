package app.dispatch

/** One value to write into an update's table: the value and the index it goes to. */
interface TableEntry {
    fun payload(): Any?

    fun index(): Int
}
