// Stand-in for androidx.lifecycle's CreationExtras: typed values handed to a view model factory.
package androidx.lifecycle.viewmodel

abstract class CreationExtras {
    val values: MutableMap<Key<*>, Any?> = LinkedHashMap()

    interface Key<T>

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: Key<T>): T? = values[key] as T?
}
