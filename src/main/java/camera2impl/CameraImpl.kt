package camera2impl

import android.util.ArrayMap
import androidx.camera.core.impl.CameraCaptureCallback
import screenflash.ScreenFlash
import java.util.concurrent.Executor

/** The Camera2 camera; [captureCallbacks] holds the repeating capture callbacks and their executors. */
class CameraImpl {
	class CaptureCallbacks {
		@JvmField val callbackSet = HashSet<CameraCaptureCallback>()
		@JvmField val executors = ArrayMap<CameraCaptureCallback, Executor>()
	}

	@JvmField val captureCallbacks = CaptureCallbacks()
}

/** The pre-capture step that shows the screen flash before a front-camera capture. */
class ScreenFlashTask(@JvmField val screenFlash: ScreenFlash)
