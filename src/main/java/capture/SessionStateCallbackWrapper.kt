package capture

import android.hardware.camera2.CameraCaptureSession

/** Hands session state callbacks on to [wrapped]. */
class SessionStateCallbackWrapper(@JvmField val wrapped: CameraCaptureSession.StateCallback)
