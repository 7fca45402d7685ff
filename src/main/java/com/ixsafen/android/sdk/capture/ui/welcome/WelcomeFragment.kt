package com.ixsafen.android.sdk.capture.ui.welcome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The capture flow's welcome screen; its button reports the press to the host as a fragment result under the class name. */
class WelcomeFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onButtonClick(fragment: WelcomeFragment, view: View) =
            fragment.parentFragmentManager.setFragmentResult(WelcomeFragment::class.java.name, Bundle())
    }
}
