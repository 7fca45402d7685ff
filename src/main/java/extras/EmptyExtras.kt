/*
 * An empty CreationExtras whose private constructor leaves INSTANCE as its only instance.
 */
package extras

import androidx.lifecycle.viewmodel.CreationExtras

class EmptyExtras private constructor() : CreationExtras() {
    companion object {
        @JvmField
        val INSTANCE = EmptyExtras()
    }
}
