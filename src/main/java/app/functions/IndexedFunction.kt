package app.functions

/** A queued step: [kind] tells what it is for; it runs [block]. */
class IndexedFunction(val kind: Int, val block: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = block(value)
}
