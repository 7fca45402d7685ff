package camera2impl

import android.util.ArrayMap
import androidx.camera.core.impl.o_2
import screenflash.ScreenFlash
import java.util.concurrent.Executor

/** The Camera2 camera; [captureCallbacks] holds the repeating capture callbacks and their executors. */
class CameraImpl {
	class CaptureCallbacks {
		@JvmField val callbackSet = HashSet<o_2>()
		@JvmField val executors = ArrayMap<o_2, Executor>()
	}

	@JvmField val captureCallbacks = CaptureCallbacks()
}

/** The pre-capture step that shows the screen flash before a front-camera capture. */
class ScreenFlashTask(@JvmField val screenFlash: ScreenFlash)
