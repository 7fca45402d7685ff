package app.sdk

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The executor the SDK's background work runs on. */
object SdkRuntime {
    @Volatile
    private var executor: Executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun executor(): Executor = executor

    @JvmStatic
    fun setExecutor(value: Executor) {
        executor = value
    }
}
