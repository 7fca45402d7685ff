/*
 * Relays completed-capture events to an optional wrapped callback, on an optional executor.
 */
package camerainterop

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import executors.CallbackExecutor

/** Forwards capture callbacks to [callback] on [executor]. */
class ExecutorCaptureCallback(
    private val executor: CallbackExecutor?,
    private val callback: CameraCaptureSession.CaptureCallback?,
) : CameraCaptureSession.CaptureCallback() {
    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        // With no wrapped callback the event is silently dropped.
        val target = callback ?: return
        val run = Runnable { target.onCaptureCompleted(session, request, result) }
        // Without an executor the wrapped callback runs directly on the calling thread.
        if (executor == null) run.run() else executor.execute(run)
    }
}
