package app.database

/** A read query with its arguments, given back with [release] once the cursor is read. */
class QueryStatement(val sql: String, val args: Array<String>) {
    var released = false
        private set

    fun release() {
        released = true
    }
}
