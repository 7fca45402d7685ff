package com.ixsafen.android.sdk.capture.ui.nfc

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The NFC scan failure screen; each button reports which one was pressed to the host as a fragment result. */
class NfcScanFailFragment : Fragment() {
    private fun report(action: NfcFailedScreen.Actions) = parentFragmentManager.setFragmentResult(
        NfcScanFailFragment::class.java.name,
        Bundle().apply { putString(KEY_ACTION, action.javaClass.simpleName) },
    )

    companion object {
        const val KEY_ACTION = "action"

        @JvmStatic
        fun onPrimaryClick(action: NfcFailedScreen.Actions.Primary, fragment: NfcScanFailFragment, view: View) = fragment.report(action)

        @JvmStatic
        fun onSecondaryClick(action: NfcFailedScreen.Actions.Secondary, fragment: NfcScanFailFragment, view: View) = fragment.report(action)
    }
}
