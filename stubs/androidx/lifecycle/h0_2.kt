// Stand-in for androidx.lifecycle's obfuscated factory (h0_2) that makes the saved-state handles view model.
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

class h0_2(@JvmField val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = k0_2() as T
}
