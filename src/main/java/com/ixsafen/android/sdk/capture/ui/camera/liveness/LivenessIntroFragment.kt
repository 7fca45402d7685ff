package com.ixsafen.android.sdk.capture.ui.camera.liveness

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The liveness intro screen; its button reports the press to the host as a fragment result under the class name. */
class LivenessIntroFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onButtonClick(fragment: LivenessIntroFragment, view: View) =
            fragment.parentFragmentManager.setFragmentResult(LivenessIntroFragment::class.java.name, Bundle())
    }
}
