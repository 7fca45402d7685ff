// Stand-in for the MIRACL Trust platform (a sign-in service, not reachable here): a local HTTP server
// on localhost answering the verification, registration and authentication routes from what the
// requests carry; the "email" with a user's verification code is read back through mailbox.
package trustserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.UUID

/**
 * Routes must be called in order: /verification/email stores a six-digit code per user and refuses
 * another request until its backoff time passes; /verification/confirmation spends that code for a
 * one-time activation token; /registration spends the token for a random mpinId and secret;
 * /rps/authenticate and /rps/quickcode answer only after checking the proof made with that secret.
 * All of this state lives in this process's memory, not on a remote platform, and the maps are
 * guarded by the lock on pending. A body that is not a JSON object, or any exception from a route,
 * is answered with 400 and INVALID_REQUEST.
 */
class LocalTrustServer(private val backoffSeconds: Long = 60) {
    private class Pending(val projectId: String, val accessId: String?, val code: String, val backoff: Long)

    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    private val pending = HashMap<String, Pending>()
    private val random = SecureRandom()

    /** The activation tokens handed out, by user id, and the project each was issued for. */
    val activationTokens = HashMap<String, String>()
    private val tokenProjects = HashMap<String, String>()

    private class Registered(val userId: String, val projectId: String, val secret: ByteArray)

    /** A web page's project and the settings its session answers carry. */
    class Project(
        val id: String,
        val pinLength: Int = 4,
        val identityType: String = "email",
        val quickCodeEnabled: Boolean = true,
        val verificationMethod: String = "standardEmail",
    )

    /** The sessions opened for users (their projects) and the signing sessions (project and message hash), by id. */
    private val sessions = HashMap<String, Project>()
    private val signingSessions = HashMap<String, Pair<Project, String>>()

    /** A web page opens an authentication session of [project] for [userId]. */
    fun openSession(userId: String, project: Project) = synchronized(pending) { sessions[userId] = project }

    /** A web page of [project] asks for [hash] to be signed in the signing session [id]. */
    fun openSigningSession(id: String, hash: String, project: Project) = synchronized(pending) { signingSessions[id] = project to hash }

    /** The registered users' secrets, by hex mpinId. */
    private val registered = HashMap<String, Registered>()

    val url: String get() = "http://localhost:${server.address.port}"

    init {
        server.createContext("/verification/email") { answer(it) { body -> email(body) } }
        server.createContext("/verification/confirmation") { answer(it) { body -> confirm(body) } }
        server.createContext("/registration") { answer(it) { body -> register(body) } }
        server.createContext("/rps/authenticate") { answer(it) { body -> verify(body) { 200 to buildJsonObject { put("status", "OK") } } } }
        server.createContext("/rps/quickcode") { answer(it) { body -> verify(body) { quickCode() } } }
        server.createContext("/rps/codeStatus") { answer(it) { body -> codeStatus(body) } }
        server.createContext("/dvs/session/details") { answer(it) { body -> signingDetails(body) } }
        server.start()
    }

    /** The code of the last verification email sent to [userId]. */
    fun mailbox(userId: String): String? = synchronized(pending) { pending[userId]?.code }

    fun stop() = server.stop(0)

    private fun email(body: JsonObject): Pair<Int, JsonObject> = synchronized(pending) {
        val userId = body.string("userId")
        val now = System.currentTimeMillis() / 1000
        val last = pending[userId]
        if (last != null && last.backoff > now) {
            return 400 to error("REQUEST_BACKOFF", "Too many requests", mapOf("backoff" to last.backoff.toString()))
        }
        val code = (100000 + random.nextInt(900000)).toString()
        val next = Pending(body.string("projectId"), body["accessId"]?.jsonPrimitive?.contentOrNull, code, now + backoffSeconds)
        pending[userId] = next
        200 to buildJsonObject {
            put("backoff", next.backoff)
            put("method", "code")
        }
    }

    private fun confirm(body: JsonObject): Pair<Int, JsonObject> = synchronized(pending) {
        val userId = body.string("userId")
        val sent = pending[userId]
        if (sent == null || sent.code != body.string("code")) {
            val context = HashMap<String, String>()
            context["userId"] = userId
            if (sent != null) context["projectId"] = sent.projectId
            sent?.accessId?.let { context["accessId"] = it }
            return 400 to error("UNSUCCESSFUL_VERIFICATION", "Invalid verification code", context)
        }
        pending.remove(userId)
        val token = UUID.randomUUID().toString()
        activationTokens[userId] = token
        tokenProjects[token] = sent.projectId
        200 to buildJsonObject {
            put("projectId", sent.projectId)
            put("actToken", token)
            put("accessId", sent.accessId)
        }
    }

    /** Hands out a user's secret for a token issued to that user, in the token's project; a token is good once. */
    private fun register(body: JsonObject): Pair<Int, JsonObject> = synchronized(pending) {
        val userId = body.string("userId")
        if (activationTokens[userId] != body.string("activationToken")) {
            return 400 to error("INVALID_ACTIVATION_TOKEN", "Invalid activation token", emptyMap())
        }
        val projectId = tokenProjects.getValue(activationTokens.remove(userId)!!)
        val mpinId = ByteArray(16).also { random.nextBytes(it) }
        val secret = ByteArray(32).also { random.nextBytes(it) }
        registered[hex(mpinId)] = Registered(userId, projectId, secret)
        200 to buildJsonObject {
            put("projectId", projectId)
            put("mpinId", hex(mpinId))
            put("secret", hex(secret))
            put("dtas", "dta-" + hex(mpinId).take(8))
        }
    }

    /** Answers [then] when the proof is the HMAC-SHA256 of the nonce under the user's secret. */
    private fun verify(body: JsonObject, then: () -> Pair<Int, JsonObject>): Pair<Int, JsonObject> {
        val user = synchronized(pending) { registered[body.string("mpinId")] }
            ?: return 400 to error("MPINID_EXPIRED", "Unknown user", emptyMap())
        val mac = javax.crypto.Mac.getInstance("HmacSHA256").apply { init(javax.crypto.spec.SecretKeySpec(user.secret, "HmacSHA256")) }
        if (hex(mac.doFinal(body.string("nonce").toByteArray())) != body.string("proof")) {
            return 401 to error("UNSUCCESSFUL_AUTHENTICATION", "Unsuccessful authentication", emptyMap())
        }
        return then()
    }

    private fun project(project: Project) = buildJsonObject {
        put("projectId", project.id)
        put("projectName", "Project ${project.id}")
        put("projectLogoUrl", "$url/logo.png")
        put("pinLength", project.pinLength)
        put("verificationMethod", project.verificationMethod)
        put("identityType", project.identityType)
        put("identityTypeLabel", project.identityType.replaceFirstChar { it.uppercase() })
        put("quickCodeEnabled", project.quickCodeEnabled)
        put("limitQuickCodeRegistration", false)
    }

    private fun codeStatus(body: JsonObject): Pair<Int, JsonObject> = synchronized(pending) {
        val project = sessions[body.string("userId")] ?: return 400 to error("INVALID_SESSION", "No such session", emptyMap())
        200 to JsonObject(project(project) + ("accessUrl" to kotlinx.serialization.json.JsonPrimitive("$url/access")))
    }

    private fun signingDetails(body: JsonObject): Pair<Int, JsonObject> = synchronized(pending) {
        val id = body.string("id")
        val (project, hash) = signingSessions[id] ?: return 400 to error("INVALID_SESSION", "No such signing session", emptyMap())
        200 to JsonObject(project(project) + buildJsonObject {
            put("signerId", "signer-$id")
            put("hash", hash)
            put("status", "active")
            put("expireTime", System.currentTimeMillis() / 1000 + 300)
            put("description", "Sign $id")
        })
    }

    private fun quickCode(): Pair<Int, JsonObject> {
        val now = System.currentTimeMillis() / 1000
        return 200 to buildJsonObject {
            put("code", (100000 + random.nextInt(900000)).toString())
            put("expireTime", now + 60)
            put("ttlSeconds", 60)
        }
    }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private fun error(code: String, info: String, context: Map<String, String>) = buildJsonObject {
        put("code", code)
        put("info", info)
        put("context", buildJsonObject { context.forEach { (key, value) -> put(key, value) } })
    }

    private fun JsonObject.string(name: String) = this[name]?.jsonPrimitive?.contentOrNull ?: ""

    private fun answer(exchange: HttpExchange, route: (JsonObject) -> Pair<Int, JsonObject>) {
        val (status, reply) = try {
            route(Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject)
        } catch (e: Exception) {
            400 to error("INVALID_REQUEST", e.toString(), emptyMap())
        }
        val bytes = reply.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
