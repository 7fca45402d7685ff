/*
 * Shares the coroutine library's Default dispatcher, a pool for CPU-bound work.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherPool {
    @JvmField
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
}
