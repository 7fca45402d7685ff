// Stand-in for androidx.lifecycle's obfuscated class holding the view model key of CreationExtras.
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

object q0_2 {
    @JvmField
    val b = object : CreationExtras.Key<String> {}
}
