/*
 * Workflow task completion body that serializes its entries as a list under data.
 */
package workflow.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsafen.workflow.internal.network.CompleteTaskRequest")
internal data class CompleteTaskRequest(
    val data: List<CompletionMetaData>,
)
