package errors

object ExceptionMapper {
    /** Rethrows the errors that must not be swallowed. */
    @JvmStatic
    fun throwIfFatal(error: Throwable) {
        when (error) {
            is VirtualMachineError, is ThreadDeath, is LinkageError -> throw error
        }
    }
}
