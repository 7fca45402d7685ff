package sessionsetup

import android.hardware.camera2.CaptureRequest
import camera.SessionCallback
import java.util.concurrent.Executor

/** What a capture session is opened with: its outputs, callback executor and callback, input and parameters. */
class SessionSetup(@JvmField val outputs: List<OutputTarget?>, @JvmField val executor: Executor, @JvmField val callback: SessionCallback) {
    @JvmField
    val impl = Impl()

    class Impl {
        var input: InputTarget? = null
            private set
        var parameters: CaptureRequest? = null
            private set

        fun setInputConfiguration(target: InputTarget) {
            input = target
        }

        fun setSessionParameters(request: CaptureRequest) {
            parameters = request
        }
    }
}
