package adapters

/** A step's success callback: kind 5 runs a () -> Unit, kind 23 passes the value on to a one-argument callback. */
class CallbackAdapter(private val target: Any?, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        if (kind == 5) (target as () -> Unit)() else (target as (Any?) -> Any?)(value)
    }
}
