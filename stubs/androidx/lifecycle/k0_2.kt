// Stand-in for androidx.lifecycle's obfuscated SavedStateHandlesVM (k0_2): the saved-state handles by key.
package androidx.lifecycle

class k0_2 : ViewModel() {
    @JvmField
    val a = LinkedHashMap<String, Any?>()
}
