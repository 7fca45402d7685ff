package com.ixsafen.android.sdk.capture.ui.camera.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** The camera preview; a tap on it runs [onTap] (e.g. to focus). */
class CameraSourcePreview(context: Context, val onTap: () -> Unit) : FrameLayout(context) {
    companion object {
        @JvmStatic
        fun onPreviewClick(preview: CameraSourcePreview, view: View) = preview.onTap()
    }
}
