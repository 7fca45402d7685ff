package app.events

import capture.DocumentSelection
import com.ixsafen.android.sdk.capture.flow.NfcArguments
import com.ixsafen.android.sdk.capture.internal.navigation.Screen
import com.ixsafen.android.sdk.capture.upload.Captures
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.host.PoaHostFragment.PoaResult
import com.ixsafen.api.client.data.DocSide
import com.ixsafen.workflow.IxsafenWorkflow.WorkflowException
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment.AvcHostResult
import com.ixsafen.hosted.web.module.model.HostedWebModuleResult

/** Where the orchestration stands; the run is polled while it is started, resumed or a task finished. */
interface FlowStep

object FlowStarted : FlowStep

object FlowResumed : FlowStep

object TaskFinished : FlowStep

/** Why the flow ended before the workflow finished. */
enum class ExitReason { USER_EXIT_FLOW, EXIT_NFC_REQUIRED_FLOW }

/** The orchestration's outputs: how the flow ends, where it leads, what the host must do. */
class FlowExit(val reason: ExitReason)

class FlowFailed(val error: WorkflowException)

enum class FlowRedirect { ALTERNATIVE, ACCEPTED, DECLINED }

class StartNfcScan(
    val documentFormat: Any?,
    val documentType: Captures.DocumentType,
    val nfcArguments: NfcArguments,
    val countryCode: String?,
    val docSide: DocSide?,
)

/** Whether the flow loads, failed, or shows a workflow run's own screens. */
data class FlowViewState(val isLoading: Boolean, val hasError: Boolean, val isWorkflowRun: Boolean)

/** What [screen] gave back when the user finished it. */
class ScreenResult(val screen: Screen, val value: Any)

/** The user chose [documentType] in the document selection. */
class DocumentTypeSelected(documentType: Captures.DocumentType, countryCode: String?) : DocumentSelection(documentType, countryCode)

class MotionHostEvent(val result: AvcHostResult)

/** The user goes on without the NFC read that the device cannot do. */
object NfcFallbackEvent

class PoaEvent(val result: PoaResult)

/** The user retries the step that the workflow asked for again. */
object RetryEvent

class WorkflowRunEvent(val result: HostedWebModuleResult)
