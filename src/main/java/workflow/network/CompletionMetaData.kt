/*
 * Completion entry whose uploadId serializes under the key id; type is optional and defaults to
 * null.
 */
package workflow.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsafen.workflow.internal.network.CompleteTaskRequest.CompletionMetaData")
data class CompletionMetaData(
    @SerialName("id")
    val uploadId: String,
    val type: String? = null,
)
