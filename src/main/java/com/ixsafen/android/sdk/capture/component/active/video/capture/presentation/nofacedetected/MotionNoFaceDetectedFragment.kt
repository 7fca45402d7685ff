package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.nofacedetected

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The motion capture's no-face-detected screen; its button reports the press to the host as a fragment result under the class name. */
class MotionNoFaceDetectedFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onButtonClick(fragment: MotionNoFaceDetectedFragment, view: View) =
            fragment.parentFragmentManager.setFragmentResult(MotionNoFaceDetectedFragment::class.java.name, Bundle())
    }
}
