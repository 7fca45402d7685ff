/*
 * Wraps an existing value in an already initialized Kotlin Lazy.
 */
package factories

object LazyFactory {
    @JvmStatic
    fun <T> create(value: T): Lazy<T> = lazyOf(value)
}
