package app.orchestration

import androidx.lifecycle.ViewModelStoreOwner

/** Hands out the view model store owner to scope view models to. */
fun interface OwnerProvider {
    operator fun invoke(): ViewModelStoreOwner
}
