// Stand-in for androidx.lifecycle's ViewModelProvider: its factory types and the view-model key.
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelProvider {
    interface Factory {
        fun <T : ViewModel> create(modelClass: Class<T>): T =
            throw UnsupportedOperationException("Factory.create(Class) is not implemented")

        fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = create(modelClass)
    }

    /**
     * Its create throws here; the library's calls the no-argument constructor.
     */
    open class NewInstanceFactory : Factory {
        companion object {
            @JvmField
            val VIEW_MODEL_KEY = object : CreationExtras.Key<String> {}
        }
    }

    open class OnRequeryFactory {
        open fun onRequery(viewModel: ViewModel) {}
    }
}
