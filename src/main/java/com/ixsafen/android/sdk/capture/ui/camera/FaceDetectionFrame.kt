package com.ixsafen.android.sdk.capture.ui.camera

import android.graphics.Rect

/** A camera frame of a face check, with the bounds of the faces found in it. */
class FaceDetectionFrame(@JvmField val faces: List<Rect>)
