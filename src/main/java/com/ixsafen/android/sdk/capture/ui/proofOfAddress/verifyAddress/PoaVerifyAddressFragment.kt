package com.ixsafen.android.sdk.capture.ui.proofOfAddress.verifyAddress

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The proof-of-address verify-address screen; its button reports the press to the host as a fragment result under the class name. */
class PoaVerifyAddressFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onButtonClick(fragment: PoaVerifyAddressFragment, view: View) =
            fragment.parentFragmentManager.setFragmentResult(PoaVerifyAddressFragment::class.java.name, Bundle())
    }
}
