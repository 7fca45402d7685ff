package app.flows

import app.support.HostCallbacks
import app.workflow.WorkflowRepository
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator

/** A step of the workflow: where its screens show, where its task completes, where captures go. */
open class StepFlow(val navigator: Navigator, val repository: WorkflowRepository, val host: HostCallbacks)

/** The face photo and video steps. */
class FaceFlow(navigator: Navigator, repository: WorkflowRepository, host: HostCallbacks) : StepFlow(navigator, repository, host)
