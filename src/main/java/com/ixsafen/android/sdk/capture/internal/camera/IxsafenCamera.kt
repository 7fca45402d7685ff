package com.ixsafen.android.sdk.capture.internal.camera

/** The capture camera. */
interface IxsafenCamera {
    enum class CameraFacing { FRONT, BACK }
}
