package com.ixsafen.android.sdk.capture.ui.finalscreen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The capture flow's final screen; its button reports the press to the host as a fragment result under the class name. */
class FinalScreenFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onButtonClick(fragment: FinalScreenFragment, view: View) =
            fragment.parentFragmentManager.setFragmentResult(FinalScreenFragment::class.java.name, Bundle())
    }
}
