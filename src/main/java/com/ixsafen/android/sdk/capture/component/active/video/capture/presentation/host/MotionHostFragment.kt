package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host

import androidx.fragment.app.Fragment

/** Hosts the motion capture screens and hands back their [AvcHostResult]. */
class MotionHostFragment : Fragment() {
    sealed class AvcHostResult : java.io.Serializable {
        /** The motion video was uploaded as [uploadId]. */
        data class Completed(val uploadId: String) : AvcHostResult()
        object Exit : AvcHostResult()
    }
}
