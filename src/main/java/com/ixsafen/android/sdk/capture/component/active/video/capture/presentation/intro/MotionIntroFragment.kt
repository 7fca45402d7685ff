package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.intro

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The motion capture's intro screen; its button reports the press to the host as a fragment result under the class name. */
class MotionIntroFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onButtonClick(fragment: MotionIntroFragment, view: View) =
            fragment.parentFragmentManager.setFragmentResult(MotionIntroFragment::class.java.name, Bundle())
    }
}
