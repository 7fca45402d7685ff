package rpc

/** A call status; [DEFAULT] is the plain OK status. */
class Status private constructor(@JvmField val code: Int) {
    companion object {
        @JvmField
        val DEFAULT = Status(0)
    }
}
