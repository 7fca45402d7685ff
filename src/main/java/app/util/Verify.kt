package app.util

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@OptIn(ExperimentalContracts::class)
object Verify {
    @JvmStatic
    fun argument(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }

    /** Throws when [value] is null; after it, the caller knows it is not. */
    @JvmStatic
    fun <T> notNull(value: T?): T {
        contract { returns() implies (value != null) }
        return value ?: throw IllegalStateException()
    }
}
