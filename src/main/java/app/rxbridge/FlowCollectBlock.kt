package app.rxbridge

import app.reactive.FlowEmitter
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow

/** Collects [flow] into [emitter]: each value, then the end, or the error (a cancellation is neither). */
class FlowCollectBlock(private val flow: Flow<*>, private val emitter: FlowEmitter, private val continuation: Any?) {
    suspend fun run() {
        try {
            flow.collect { emitter.onNext(it) }
            emitter.onComplete()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }
}
