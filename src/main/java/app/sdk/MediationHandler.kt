package app.sdk

/** Hands mediation results on: [executors] run the delivery to the result listeners. */
class MediationHandler(val executors: Executors) {
    /** Where listener deliveries run. */
    fun interface Executors {
        fun primary(): TaskExecutor
    }

    /** Runs a delivery, e.g. by posting it to the main thread. */
    fun interface TaskExecutor {
        fun execute(task: () -> Any?)
    }
}
