// Stand-in for androidx.lifecycle's HasDefaultViewModelProviderFactory.
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

interface HasDefaultViewModelProviderFactory {
    val defaultViewModelProviderFactory: ViewModelProvider.Factory
    /**
     * Abstract here; the library defaults it to CreationExtras.Empty.
     */
    val defaultViewModelCreationExtras: CreationExtras
}
