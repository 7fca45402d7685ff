package com.ixsafen.android.sdk.capture.ui.nfc

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The screen shown when the device has no NFC; its button reports the press to the host as a fragment result under the class name. */
class NfcDeviceNotSupportedFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onButtonClick(fragment: NfcDeviceNotSupportedFragment, view: View) =
            fragment.parentFragmentManager.setFragmentResult(NfcDeviceNotSupportedFragment::class.java.name, Bundle())
    }
}
