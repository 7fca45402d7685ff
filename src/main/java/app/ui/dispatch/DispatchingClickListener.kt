/*
 * Routes clicks from many unrelated views to their handlers through one View.OnClickListener. The
 * kind given at construction picks the branch, and target is cast to the type that branch expects,
 * so a mismatched pair fails only on the first click. Most branches pass the clicked view to a
 * static click method of a fragment or view. A few act directly: cancel a dialog, toggle a switch,
 * post a consent response, send a fragment result or a channel message. The secondary constructor
 * stores kind 26, which has no branch of its own, so the else branch invokes the plain callback.
 */
package app.ui.dispatch

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.bridge.PressHandler
import android.app.Dialog as CancelableDialog
import app.dispatch2.TaggedDelegate
import action.InteractionType
import app.panel.ActionPanel
import app.popup.PopupMenuController
import app.response.ResponseWrapper
import app.consent4.LoadContext
import app.workflow.RetryFragment
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.intro.MotionIntroFragment
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.nofacedetected.MotionNoFaceDetectedFragment
import com.ixsafen.android.sdk.capture.ui.BulletedMessageFragment
import com.ixsafen.android.sdk.capture.ui.MessageFragment
import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureFragment
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessIntroFragment
import com.ixsafen.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureFragment
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.error.LoadingErrorState
import com.ixsafen.android.sdk.capture.ui.camera.selfie.SelfieCaptureFragment
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSourcePreview
import com.ixsafen.android.sdk.capture.ui.camera.view.PlaybackControlsVideoPlayerView
import com.ixsafen.android.sdk.capture.ui.finalscreen.FinalScreenFragment
import com.ixsafen.android.sdk.capture.ui.nfc.NfcCanMaxAttemptsFragment
import com.ixsafen.android.sdk.capture.ui.nfc.NfcDeviceNotSupportedFragment
import com.ixsafen.android.sdk.capture.ui.nfc.permission.NfcPermissionFragment
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.verifyAddress.PoaVerifyAddressFragment
import com.ixsafen.android.sdk.capture.ui.welcome.WelcomeFragment
import com.usercentrics.sdk.ui.PredefinedUIResponse
import com.usercentrics.sdk.ui.components.UCToggle
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

// Shared click listener: kind selects which action runs on target.
class DispatchingClickListener(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {

    constructor(callback: () -> Unit) : this(callback, 26)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            // Expects a TaggedDelegate whose second value is a no-argument function.
            0 -> ((target as TaggedDelegate).second as () -> Unit).invoke()
            1 -> (target as UCToggle).toggle()
            // The dialog is dismissed first. The view's tag then reaches the callback only when it
            // is a String and a callback is set; other tags are ignored.
            2 -> (target as PopupMenuController)
                .run {
                    dialog.dismiss()
                    (view.tag as? String)?.let { callback?.invoke(it) }
                }
            3 -> { LoadingErrorState.onRetryClick(target as LoadingErrorState, view) }
            4 -> { UCSecondLayerFooter.toggleOptOut(target as UCSecondLayerFooter) }
            5 -> { FinalScreenFragment.onButtonClick(target as FinalScreenFragment, view) }
            6 -> {
                val header = target as UCSecondLayerHeader
                // A header with no view model yet throws, with the lateinit-style message.
                val viewModel = header.viewModel
                    ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                val coordinator = viewModel.coordinator
                val consentActions = coordinator.consentActions
                // Builds a response that records no interaction and carries the current consents,
                // then posts it to the coordinator's responses.
                val response = ResponseWrapper.wrap(
                    PredefinedUIResponse(
                        InteractionType.NO_INTERACTION,
                        (consentActions.b as LoadContext).consents(),
                        consentActions.d as String
                    )
                )
                coordinator.responses.post(response)
            }
            // cancel rather than dismiss, so a cancel listener on the dialog also runs.
            7 -> (target as CancelableDialog).cancel()
            8 -> { (target as ActionPanel).performAction() }
            9 -> { MotionIntroFragment.onButtonClick(target as MotionIntroFragment, view) }
            10 -> { MotionNoFaceDetectedFragment.onButtonClick(target as MotionNoFaceDetectedFragment, view) }
            11 -> {
                (target as BulletedMessageFragment).onNextClicked(view)
            }
            12 -> { MessageFragment.onButtonClick(target as MessageFragment, view) }
            13 -> { DocumentCaptureFragment.onButtonClick(target as DocumentCaptureFragment, view) }
            14 -> { LivenessIntroFragment.onButtonClick(target as LivenessIntroFragment, view) }
            15 -> { LivenessCaptureFragment.onButtonClick(target as LivenessCaptureFragment, view) }
            16 -> { SelfieCaptureFragment.onButtonClick(target as SelfieCaptureFragment, view) }
            17 -> { CameraSourcePreview.onPreviewClick(target as CameraSourcePreview, view) }
            18 -> { PlaybackControlsVideoPlayerView.onPlayPauseClick(target as PlaybackControlsVideoPlayerView, view) }
            19 -> { NfcCanMaxAttemptsFragment.onButtonClick(target as NfcCanMaxAttemptsFragment, view) }
            20 -> { NfcDeviceNotSupportedFragment.onButtonClick(target as NfcDeviceNotSupportedFragment, view) }
            21 -> { NfcPermissionFragment.onButtonClick(target as NfcPermissionFragment, view) }
            22 -> { PoaVerifyAddressFragment.onButtonClick(target as PoaVerifyAddressFragment, view) }
            23 -> { WelcomeFragment.onButtonClick(target as WelcomeFragment, view) }
            24 -> {
                val fragment: Fragment = target as RetryFragment
                // The fragment's arguments must carry the result key. Without arguments
                // requireArguments throws IllegalStateException, and a missing key throws
                // IllegalArgumentException. An empty Bundle is sent, so the result is only a
                // signal.
                val retryWorkflowRequestKey = fragment.requireArguments().getString("retry_workflow_request_key") ?: throw IllegalArgumentException("retry_workflow_request_key is missing")
                fragment.getParentFragmentManager().setFragmentResult(retryWorkflowRequestKey, Bundle(0))
            }
            // Sends the "onPressed" message with both remaining arguments null.
            25 -> { (target as PressHandler).channel.send("onPressed", null, null) }
            else -> (target as () -> Unit).invoke()
        }
    }
}
