package com.ixsafen.android.sdk.capture.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** A capture flow message screen; its button reports the press to the host as a fragment result under the class name. */
class MessageFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onButtonClick(fragment: MessageFragment, view: View) =
            fragment.parentFragmentManager.setFragmentResult(MessageFragment::class.java.name, Bundle())
    }
}
