package com.ixsafen.android.sdk.capture.ui.camera.liveness

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges.LivenessPerformedChallenges

/** The liveness confirmation screen; its button hands the performed challenges to the host as a fragment result. */
class LivenessConfirmationFragment : Fragment() {
    companion object {
        const val KEY_CHALLENGES = "challenges"

        @JvmStatic
        fun onButtonClick(fragment: LivenessConfirmationFragment, challenges: LivenessPerformedChallenges, view: View) =
            fragment.parentFragmentManager.setFragmentResult(
                LivenessConfirmationFragment::class.java.name,
                Bundle().apply { putSerializable(KEY_CHALLENGES, challenges) },
            )
    }
}
