package com.ixsafen.android.sdk.capture.ui.nfc.permission

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The NFC permission screen; its button reports the press to the host as a fragment result under the class name. */
class NfcPermissionFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onButtonClick(fragment: NfcPermissionFragment, view: View) =
            fragment.parentFragmentManager.setFragmentResult(NfcPermissionFragment::class.java.name, Bundle())
    }
}
