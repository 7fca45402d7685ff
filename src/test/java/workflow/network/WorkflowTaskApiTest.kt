/*
 * Runs workflowTaskApi against a LocalWorkflowServer that is started when the test instance is
 * built and stopped after each test. One run is polled, and its three tasks are completed through
 * the three completion endpoints. The bodies the server recorded are then compared with the
 * expected JSON. An unknown run must give a 404 whose error body decodes as IxsafenHttpException.
 */
package workflow.network

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import network.exception.IxsafenHttpException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import workflowserver.LocalWorkflowServer

class WorkflowTaskApiTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server, which
     * stop() shuts down afterwards.
     */
    private val server = LocalWorkflowServer().start()
    private val json = Json { ignoreUnknownKeys = true }
    private val api = workflowTaskApi(server.baseUrl, json)

    @After
    fun stop() = server.stop()

    /**
     * blockingGet waits for the response; body() is only filled on success, so the 404 test reads
     * errorBody() instead.
     */
    private fun run() = api.getWorkflowRun("en", "run1").blockingGet()

    @Test
    fun aRunIsPolledAndItsTasksCompletedUntilFinished() {
        server.defineRun("run1", listOf("upload_document", "upload_face_photo", "store_biometric_token"))
        var response = run().body()!!
        assertEquals("upload_document" to InteractiveTaskStatus.AWAITING_INPUT, response.currentTask!!.taskDefId to response.interactiveTaskStatus)
        // Three tasks are defined: the current one plus two remaining.
        assertEquals(2, response.remainingApplicantTasks.size)

        api.completeDocumentsCaptureTask(response.currentTask!!.id, DocumentCaptureCompleteTaskRequest(listOf(Media("d1", "passport")))).blockingAwait()
        // The run is fetched again because completing the first task moves currentTask on, and
        // this call needs the new task's id.
        api.completeWorkflowTask("run1", run().body()!!.currentTask!!.id, CompleteTaskRequest(listOf(CompletionMetaData("f1", "face_photo")))).blockingAwait()
        // The third task's id is passed directly in the form the server gives it.
        api.completeWorkflowTaskWithCustomBody("run1", "run1-2", CompleteTaskRequestCustomBody(buildJsonObject { put("stored", JsonPrimitive(true)) })).blockingAwait()
        response = run().body()!!
        assertNull(response.currentTask)
        assertEquals(InteractiveTaskStatus.FINISHED, response.interactiveTaskStatus)
        // The server records each completion body, and they must appear in the order the tasks
        // were completed.
        assertEquals(listOf("""{"medias":[{"id":"d1","type":"passport"}]}""", """{"data":[{"id":"f1","type":"face_photo"}]}""", """{"data":{"stored":true}}"""),
            server.completions.values.map { it.toString() })
    }

    @Test
    fun anUnknownRunIsAnErrorResponseWithItsBody() {
        val response = run()
        // This test defines no run, so fetching run1 gives 404.
        assertEquals(404, response.code())
        val error = json.decodeFromString(IxsafenHttpException.serializer(), response.errorBody()!!.string())
        assertEquals("not_found", error.type)
    }
}
