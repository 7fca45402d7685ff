/*
 * Throws NullPointerException for a null executor; any other value passes unchanged.
 */
package executors

object ExecutorChecks {
    @JvmStatic
    fun verify(executor: Any?) {
        if (executor == null) throw NullPointerException("executor is null")
    }
}
