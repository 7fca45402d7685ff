/*
 * Serializable payloads of the workflow task API, read and written through kotlinx serialization.
 * A DeliveryMethodCompanion without config decodes with an empty object.
 */
package workflow.network

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** The run's current task: its id, its definition id (which step it is) and its configuration. */
@Serializable
data class DeliveryMethodCompanion(
    val id: String,
    val taskDefId: String,
    val config: JsonObject = JsonObject(emptyMap()),
)

/**
 * On the wire these are the lowercase names given by SerialName, such as awaiting_input.
 */
@Serializable
enum class InteractiveTaskStatus {
    @SerialName("awaiting_input") AWAITING_INPUT,
    @SerialName("processing") PROCESSING,
    @SerialName("finished") FINISHED,
}

/**
 * Holds only the task's id and its definition id.
 */
@Serializable
data class ApplicantTask(val id: String, val taskDefId: String)

@Serializable
data class Media(val id: String, val type: String)

/**
 * Encoded by its own named serializer instead of the generated one.
 */
@OptIn(InternalSerializationApi::class)
@Serializable(with = DocumentCaptureCompleteTaskRequestSerializer::class)
data class DocumentCaptureCompleteTaskRequest(val medias: List<Media>)

/**
 * Likewise encoded by a separately named serializer.
 */
@OptIn(InternalSerializationApi::class)
@Serializable(with = SelfieTaskConfigSerializer::class)
data class SelfieTaskConfig(val showIntro: Boolean)
