package app.capture

import com.google.common.util.concurrent.SettableFuture

/** One capture in progress: aborted or completed once; [captureResult] is done when the image was taken. */
class CaptureRequestState(@JvmField val listener: CaptureListener) {
    @JvmField
    var aborted = false

    var completed = false
        private set

    @JvmField
    val captureResult = CaptureResult()

    fun complete() {
        check(!completed) { "The request is already complete." }
        completed = true
    }

    class CaptureResult {
        @JvmField
        val future: SettableFuture<Any?> = SettableFuture.create()
    }
}
