// Stand-in for androidx.lifecycle's SavedStateHandlesVM: the saved-state handles by key.
package androidx.lifecycle

class SavedStateHandlesVM : ViewModel() {
    @JvmField
    val handles = LinkedHashMap<String, Any?>()
}
