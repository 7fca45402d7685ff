package com.ixsafen.android.sdk.capture.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** A capture flow message screen with bullet points; its next button reports the press to the host as a fragment result. */
class BulletedMessageFragment : Fragment() {
    fun onNextClicked(view: View) =
        parentFragmentManager.setFragmentResult(BulletedMessageFragment::class.java.name, Bundle())
}
