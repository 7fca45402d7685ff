/*
 * Workflow run state as decoded: the current task may be null, and a missing
 * remainingApplicantTasks decodes as an empty list.
 */
package workflow.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsafen.workflow.internal.network.WorkflowResponse")
internal data class WorkflowResponse(
    val currentTask: DeliveryMethodCompanion?,
    val interactiveTaskStatus: InteractiveTaskStatus,
    val remainingApplicantTasks: List<ApplicantTask> = emptyList(),
)
