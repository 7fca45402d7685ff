package app.sdk

import java.util.concurrent.Executor

/** Hands mediation results on: [executors] run the delivery to the result listeners. */
class MediationHandler(val executors: Executors) {
    /** The executor that listener deliveries run on. */
    fun interface Executors {
        fun primary(): Executor
    }
}
