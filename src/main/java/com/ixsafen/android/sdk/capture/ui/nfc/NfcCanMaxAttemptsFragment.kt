package com.ixsafen.android.sdk.capture.ui.nfc

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The NFC screen shown after too many CAN attempts; its button reports the press to the host as a fragment result under the class name. */
class NfcCanMaxAttemptsFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onButtonClick(fragment: NfcCanMaxAttemptsFragment, view: View) =
            fragment.parentFragmentManager.setFragmentResult(NfcCanMaxAttemptsFragment::class.java.name, Bundle())
    }
}
