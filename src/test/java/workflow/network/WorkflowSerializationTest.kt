/*
 * Encodes and decodes the workflow request bodies, the selfie task config, the run response and
 * the HTTP error body. The tests pin their JSON shapes, the snake_case show_intro key and how
 * optional keys are left out. They also cover which keys are required and which fall back to
 * defaults. A lenient Json instance lets unknown keys pass.
 */
package workflow.network

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import network.exception.IxsafenHttpException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class WorkflowSerializationTest {
    /**
     * ignoreUnknownKeys lets the selfie config below decode even with the extra "x" key.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun requestBodiesEncodeAndDecode() {
        val docs = DocumentCaptureCompleteTaskRequest(listOf(Media("m1", "document_front")))
        val docsText = json.encodeToString(DocumentCaptureCompleteTaskRequest.serializer(), docs)
        assertEquals("""{"medias":[{"id":"m1","type":"document_front"}]}""", docsText)
        assertEquals(docs, json.decodeFromString(DocumentCaptureCompleteTaskRequest.serializer(), docsText))

        // The second CompletionMetaData has no type, and its type key is then left out entirely,
        // not written as null.
        assertEquals("""{"data":[{"id":"u1","type":"face"},{"id":"u2"}]}""", json.encodeToString(
            CompleteTaskRequest.serializer(),
            CompleteTaskRequest(listOf(CompletionMetaData("u1", "face"), CompletionMetaData("u2")))))
        // The custom body puts an arbitrary JsonObject under "data" unchanged.
        assertEquals("""{"data":{"ok":true}}""", json.encodeToString(CompleteTaskRequestCustomBody.serializer(),
            CompleteTaskRequestCustomBody(buildJsonObject { put("ok", JsonPrimitive(true)) })))

        // The key is show_intro in the JSON while the constructor takes it positionally.
        assertEquals(SelfieTaskConfig(true), json.decodeFromString(SelfieTaskConfig.serializer(), """{"show_intro":true,"x":1}"""))
        assertEquals("""{"show_intro":false}""", json.encodeToString(SelfieTaskConfig.serializer(), SelfieTaskConfig(false)))
    }

    @Test
    fun requiredFieldsAndDefaults() {
        // show_intro has no default, so an empty object cannot decode.
        assertThrows(MissingFieldException::class.java) { json.decodeFromString(SelfieTaskConfig.serializer(), "{}") }
        assertThrows(MissingFieldException::class.java) { json.decodeFromString(DocumentCaptureCompleteTaskRequest.serializer(), "{}") }
        // Only currentTask and the status are given; "awaiting_input" maps to AWAITING_INPUT, and
        // the missing remainingApplicantTasks falls back to an empty list.
        val run = json.decodeFromString(WorkflowResponse.serializer(),
            """{"currentTask":{"id":"t1","taskDefId":"upload_face_photo"},"interactiveTaskStatus":"awaiting_input"}""")
        assertEquals("upload_face_photo", run.currentTask!!.taskDefId)
        assertEquals(InteractiveTaskStatus.AWAITING_INPUT, run.interactiveTaskStatus)
        assertEquals(emptyList<ApplicantTask>(), run.remainingApplicantTasks)
    }

    @Test
    fun httpExceptionBody() {
        // The input puts type first.
        val error = json.decodeFromString(IxsafenHttpException.serializer(), """{"type":"expired_token","message":"Token expired"}""")
        assertEquals("Token expired" to "expired_token", error.message to error.type)
        // Encoding writes message before type whatever order the input had.
        assertEquals("""{"message":"Token expired","type":"expired_token"}""", json.encodeToString(IxsafenHttpException.serializer(), error))
        // type is required, so a body with only message fails.
        assertThrows(MissingFieldException::class.java) { json.decodeFromString(IxsafenHttpException.serializer(), """{"message":"m"}""") }
    }
}
