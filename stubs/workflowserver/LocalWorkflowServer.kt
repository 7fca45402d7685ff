// Stand-in for the capture vendor's workflow server (not reachable here): a local HTTP server on
// localhost answering the WorkflowTaskApi routes for the workflow runs defined on it.
package workflowserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.InetSocketAddress

class LocalWorkflowServer(port: Int = 0) {
    class Task(val id: String, val taskDefId: String, val config: JsonObject?)

    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
    private val runs = HashMap<String, ArrayDeque<Task>>()

    /** The bodies of the completions received, by task id. */
    val completions = LinkedHashMap<String, JsonElement>()

    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    /** Defines a workflow run: its tasks in order (task ids are "<runId>-<index>"), configured by task definition. */
    fun defineRun(runId: String, taskDefIds: List<String>, configs: Map<String, JsonObject> = emptyMap()) {
        runs[runId] = ArrayDeque(taskDefIds.mapIndexed { i, def -> Task("$runId-$i", def, configs[def]) })
    }

    fun start(): LocalWorkflowServer = apply {
        server.createContext("/") { exchange -> exchange.use { synchronized(this) { route(it) } } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun route(exchange: HttpExchange) {
        val parts = exchange.requestURI.path.trim('/').split('/').drop(1) // drops the API version
        when {
            exchange.requestMethod == "GET" && parts.size == 2 && parts[0] == "workflow_runs" -> {
                val tasks = runs[parts[1]] ?: return reply(exchange, 404, error("Workflow run not found", "not_found"))
                val current = tasks.firstOrNull()
                reply(exchange, 200, buildJsonObject {
                    put("currentTask", current?.let { task(it) } ?: JsonNull)
                    put("interactiveTaskStatus", if (current == null) "finished" else "awaiting_input")
                    put("remainingApplicantTasks", buildJsonArray { tasks.drop(1).forEach { add(task(it)) } })
                })
            }
            exchange.requestMethod == "POST" && parts.size == 5 && parts[0] == "workflow_runs" ->
                complete(exchange, runs[parts[1]], parts[3])
            exchange.requestMethod == "POST" && parts == listOf("documents_capture_task", "complete") -> {
                val taskId = exchange.requestHeaders.getFirst("X-IXSAFEN-WORKFLOW-TASK-ID")
                complete(exchange, runs.values.firstOrNull { it.firstOrNull()?.id == taskId }, taskId)
            }
            else -> reply(exchange, 404, error("No route", "not_found"))
        }
    }

    /** Completes the run's current task if it is [taskId], keeping the request body. */
    private fun complete(exchange: HttpExchange, tasks: ArrayDeque<Task>?, taskId: String?) {
        if (tasks == null || taskId == null || tasks.firstOrNull()?.id != taskId) {
            return reply(exchange, 409, error("Task $taskId is not the current task", "invalid_task"))
        }
        completions[taskId] = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString())
        tasks.removeFirst()
        reply(exchange, 200, buildJsonObject {})
    }

    private fun task(task: Task) = buildJsonObject {
        put("id", task.id); put("taskDefId", task.taskDefId); task.config?.let { put("config", it) }
    }

    private fun error(message: String, type: String) = buildJsonObject { put("message", message); put("type", type) }

    private fun reply(exchange: HttpExchange, status: Int, body: JsonElement) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
