package errors

/** Turns an SDK error into the exception the plugin reports, keeping its message and cause. */
class ErrorConverter {
    companion object {
        @JvmStatic
        fun convert(error: Exception, details: Any?): Exception =
            Exception(error.message ?: error.javaClass.simpleName, error)
    }
}
