package failures

/** Several failures that happened together; the first is the cause, the others are suppressed. */
class CompositeFailure(vararg errors: Throwable) : RuntimeException(errors.size.toString() + " exceptions occurred", errors.firstOrNull()) {
    init {
        errors.drop(1).forEach { addSuppressed(it) }
    }
}
