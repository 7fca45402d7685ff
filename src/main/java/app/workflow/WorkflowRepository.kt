/*
 * Talks to the workflow task API for one run: poll fetches the run with the device's language, and
 * toTask turns the response into a typed WorkflowTask, as the poller functions chain them. An
 * error response is thrown as the exception the server's JSON describes. Completion goes out by
 * one of three endpoints: a free JSON body, upload metadata, or document media.
 */
package app.workflow

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.model.NFCOptions
import com.ixsafen.android.sdk.capture.upload.Captures
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import network.exception.IxsafenHttpException
import retrofit2.Response
import workflow.network.CompleteTaskRequest
import workflow.network.CompleteTaskRequestCustomBody
import workflow.network.CompletionMetaData
import workflow.network.DocumentCaptureCompleteTaskRequest
import workflow.network.InteractiveTaskStatus
import workflow.network.Media
import workflow.network.WorkflowResponse
import workflow.network.WorkflowTaskApi
import java.util.Locale

/** The workflow run [workflowRunId] on the server: polls its current task and completes tasks. */
class WorkflowRepository internal constructor(
    internal val api: WorkflowTaskApi,
    val workflowRunId: String,
    val schedulers: SchedulersProvider,
    private val json: Json,
) : r5.UploadRepository {
    /**
     * The default locale goes out as a BCP 47 tag, for example "en-US".
     */
    internal fun poll(): Single<Response<WorkflowResponse>> = api.getWorkflowRun(Locale.getDefault().toLanguageTag(), workflowRunId)

    /** The run's current task; an error status throws the error the server describes. */
    internal fun toTask(response: Response<WorkflowResponse>): WorkflowTask {
        val body = response.body()
        // A successful response with no body is treated as an error too.
        if (!response.isSuccessful || body == null) {
            // A missing error body decodes as "{}", so an exception is still thrown, built from an
            // empty object.
            throw json.decodeFromString(IxsafenHttpException.serializer(), response.errorBody()?.string() ?: "{}")
        }
        val task = body.currentTask
        // Both a finished status and a run with no current task yield the shared
        // WorkflowCompleted, whose id is empty.
        if (body.interactiveTaskStatus == InteractiveTaskStatus.FINISHED || task == null) return WorkflowCompleted
        val config = task.config
        // The task definition id picks the type, and any unknown id falls back to WorkflowRunTask.
        // For a document task, nfc set to "required" enables NFC, and any other value or none
        // disables it; each document_types entry is uppercased into an enum, so "passport" becomes
        // PASSPORT. A name with no matching constant throws from valueOf, and a non-array value
        // throws a ClassCastException.
        return when (task.taskDefId) {
            "upload_document" -> DocumentTask(
                if (config.string("nfc") == "required") NFCOptions.Enabled.Required else NFCOptions.Disabled, task.id,
                (config["document_types"] as? JsonObject).orEmpty().mapValues { (_, types) ->
                    (types as JsonArray).map { Captures.DocumentType.valueOf((it as JsonPrimitive).content.uppercase()) }
                })
            "upload_face_photo" -> FacePhotoTask(task.id)
            "upload_face_video" -> FaceVideoTask(task.id)
            "upload_face_motion" -> MotionTask(task.id)
            "upload_proof_of_address" -> PoaTask(task.id)
            "retry" -> RetryTask(task.id)
            "store_biometric_token" -> BiometricTokenStorageTask(task.id, config.string("encrypted_biometric_token"))
            "retrieve_biometric_token" -> BiometricTokenRetrievalTask(task.id)
            else -> WorkflowRunTask(task.id)
        }
    }

    /**
     * Yields null for a missing key or a non-primitive value; a JSON null is a JsonPrimitive whose
     * content is the text "null".
     */
    private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.content

    /** Completes [task] with the JSON [body] under data. */
    fun completeTask(task: WorkflowTask, body: String): Completable =
        api.completeWorkflowTaskWithCustomBody(workflowRunId, task.id, CompleteTaskRequestCustomBody(Json.parseToJsonElement(body)))

    /**
     * Each upload's metadata goes in the request body under the run and task ids.
     */
    fun completeTask(task: WorkflowTask, uploads: List<CompletionMetaData>): Completable =
        api.completeWorkflowTask(workflowRunId, task.id, CompleteTaskRequest(uploads))

    /**
     * This endpoint is addressed by the task id alone; workflowRunId is not sent.
     */
    fun completeDocuments(task: WorkflowTask, medias: List<Media>): Completable =
        api.completeDocumentsCaptureTask(task.id, DocumentCaptureCompleteTaskRequest(medias))

    /** Completes the upload task with its uploads. */
    override fun completeUploads(task: r5.UploadTask, uploadIds: List<*>): Any? =
        completeTask(task as WorkflowTask, uploadIds.map { CompletionMetaData(it.toString(), "face_motion") })
}
