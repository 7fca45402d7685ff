package com.ixsafen.android.sdk.capture.internal.camera.camerax

import com.ixsafen.android.sdk.capture.internal.camera.IxsafenCamera

/** The CameraX-backed capture camera; [facing] is the lens in use. */
class CameraX : IxsafenCamera {
    var facing: IxsafenCamera.CameraFacing? = null
        private set

    companion object {
        /** Switches [camera] to [facing] and reports the lens now in use to [onStarted]. */
        @JvmStatic
        fun switchFacing(camera: CameraX, facing: IxsafenCamera.CameraFacing, onStarted: (Any?) -> Unit) {
            camera.facing = facing
            onStarted(facing)
        }
    }
}

/** The preview's current frame. */
fun androidx.camera.view.PreviewView.getFrame(): android.graphics.Bitmap? = getBitmap()
