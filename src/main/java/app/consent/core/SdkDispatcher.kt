package app.consent.core

import android.os.Handler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Runs the SDK's work: its steps one after another in the background, in the order given; callbacks on the main thread. */
class SdkDispatcher(
    private val main: Lazy<Handler>,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1)),
) {
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    fun post(block: () -> Any?) {
        main.value.post { block() }
    }
}
