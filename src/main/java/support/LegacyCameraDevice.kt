package support

import android.hardware.camera2.CameraDevice
import java.util.concurrent.Executor

/** A CameraDevice below API 24: its callbacks run on [executor]. */
open class LegacyCameraDevice(@JvmField val cameraDevice: CameraDevice, @JvmField val executor: Executor?)
