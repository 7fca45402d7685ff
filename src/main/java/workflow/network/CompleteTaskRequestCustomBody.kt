package workflow.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Task completion body that carries an arbitrary [JsonElement] under `data`.
 */
@Serializable
@SerialName("com.ixsafen.workflow.internal.network.CompleteTaskRequestCustomBody")
internal class CompleteTaskRequestCustomBody(
    val data: JsonElement,
)
