package com.ixsafen.android.sdk.capture.ui.camera.selfie

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The selfie capture screen; its button reports the press to the host as a fragment result under the class name. */
class SelfieCaptureFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onButtonClick(fragment: SelfieCaptureFragment, view: View) =
            fragment.parentFragmentManager.setFragmentResult(SelfieCaptureFragment::class.java.name, Bundle())
    }
}
