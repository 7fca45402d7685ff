package com.ixsafen.android.sdk.capture.ui.proofOfAddress.host

import androidx.fragment.app.Fragment

/** Hosts the proof of address screens and hands back their [PoaResult]. */
class PoaHostFragment : Fragment() {
    sealed class PoaResult : java.io.Serializable {
        object Exit : PoaResult()
        object Canceled : PoaResult()
        data class OnDocumentSubmittedResult(val documentId: String) : PoaResult()
    }
}
