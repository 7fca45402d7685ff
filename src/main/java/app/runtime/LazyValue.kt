package app.runtime

/** A value made on first read and kept. */
interface LazyValue {
    val value: Any?
}

object LazyFactory {
    @JvmStatic
    fun lazy(factory: () -> Any?): LazyValue = object : LazyValue {
        private val made = kotlin.lazy(factory)

        override val value: Any? get() = made.value
    }
}
