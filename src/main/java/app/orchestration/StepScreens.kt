package app.orchestration

import com.ixsafen.android.sdk.capture.internal.navigation.Screen

/** The task requires NFC, which this device lacks; the user can only go on without it. */
object NfcNotSupportedScreen : Screen

/** The face capture, as a video or a photo. */
data class FaceCaptureScreen(val isVideo: Boolean) : Screen

object MotionCaptureScreen : Screen

object PoaScreen : Screen

/** The workflow asks the user to do the last step again. */
object RetryScreen : Screen

/** A hosted module of the workflow run. */
data class WorkflowRunScreen(val workflowRunId: String, val taskId: String, val sessionId: String) : Screen
