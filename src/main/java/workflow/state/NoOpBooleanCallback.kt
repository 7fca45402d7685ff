/*
 * Provides three shared (Boolean) -> Unit callbacks that ignore their argument; every kind, the
 * default branch included, does nothing when invoked.
 */
package workflow.state

import kotlin.jvm.internal.Lambda

class NoOpBooleanCallback(private val kind: Int) : Lambda<Unit>(1), (Boolean) -> Unit {
    companion object {
        @JvmField
        val ZERO_KIND = NoOpBooleanCallback(0)
        @JvmField
        val ONE_KIND = NoOpBooleanCallback(1)
        @JvmField
        val TWO_KIND = NoOpBooleanCallback(2)
    }

    override fun invoke(value: Boolean) {
        when(kind) {
            0 -> {  }
            1 -> {  }
            else -> {  }
        }
    }
}
