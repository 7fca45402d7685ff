// Stand-in for androidx.lifecycle's ViewModelStore: view models by key; clear() clears and drops them all.
package androidx.lifecycle

class ViewModelStore {
    private val map = LinkedHashMap<String, ViewModel>()

    operator fun get(key: String): ViewModel? = map[key]

    /** Returns the model that was stored under [key] before, which the caller clears. */
    fun put(key: String, viewModel: ViewModel): ViewModel? = map.put(key, viewModel)

    fun keys(): Set<String> = HashSet(map.keys)

    fun clear() {
        for (vm in map.values) vm.onCleared()
        map.clear()
    }
}
