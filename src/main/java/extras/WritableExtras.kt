package extras

import androidx.lifecycle.viewmodel.CreationExtras

/** Creation extras that start as a copy of [initial] and take more values. */
class WritableExtras(initial: CreationExtras) : CreationExtras() {
    init {
        values.putAll(initial.values)
    }

    fun <T> set(key: CreationExtras.Key<T>, value: T) {
        values[key] = value
    }
}
