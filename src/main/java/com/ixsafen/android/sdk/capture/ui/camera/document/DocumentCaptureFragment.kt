package com.ixsafen.android.sdk.capture.ui.camera.document

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The document capture screen; its button reports the press to the host as a fragment result under the class name. */
class DocumentCaptureFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onButtonClick(fragment: DocumentCaptureFragment, view: View) =
            fragment.parentFragmentManager.setFragmentResult(DocumentCaptureFragment::class.java.name, Bundle())
    }
}
