/*
 * Wraps a throwable in a Failure, returned typed only as Any.
 */
package failures

object FailureFactory {
    @JvmStatic
    fun create(exception: Throwable): Any = Failure(exception)

    class Failure(@JvmField val exception: Throwable)
}
