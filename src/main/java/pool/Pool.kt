package pool

/** A store of reusable instances: [release] hands one back, [acquire] takes one out (null when empty). */
interface Pool {
    fun release(instance: Any): Boolean

    fun acquire(): Any?
}
