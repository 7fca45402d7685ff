package app.runtime

/** A value made on first read and kept. */
interface LazyValue {
    fun getValue(): Any?
}

object LazyFactory {
    @JvmStatic
    fun lazy(factory: () -> Any?): LazyValue = object : LazyValue {
        private val made = kotlin.lazy(factory)

        override fun getValue(): Any? = made.value
    }
}
