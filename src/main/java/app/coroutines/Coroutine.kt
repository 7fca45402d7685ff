package app.coroutines

import app.rxbridge.FlowCollectBlock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A coroutine in [context] that runs a block once started; [active] is false for one that waits to be started. */
open class Coroutine(private val context: CoroutineContext, private val active: Boolean) {
    var job: Job? = null
        private set

    fun start(mode: CoroutineStart, receiver: Coroutine, block: FlowCollectBlock) {
        job = CoroutineScope(context).launch(start = mode) { block.run() }
    }

    fun cancel() {
        job?.cancel()
    }
}
