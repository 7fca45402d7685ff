/*
 * Builds the code status request and decodes its reply. The user id, and the wid value sent under
 * the key "status", become a JSON body. The body is POSTed to the platform's codeStatus route
 * through requestExecutor. A Failure becomes a TrustError, and any other result is decoded as a
 * CodeStatusResponse inside TrustSuccess. Both lateinit fields must be set before the first call,
 * or reading them throws.
 */
package app.session

import app.dispatch2.TaggedDelegate
import app.dispatch3.Failure
import app.dispatch3.Success
import app.network2.ApiRequest
import app.network2.HttpMethod
import app.settings.ApiSettings
import jsonutil.JsonUtil
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import sdk.TrustError
import sdk.TrustSuccess
import session.CodeStatusResponse

/** The platform's session requests, sent through [requestExecutor]. */
class SessionApi : network.SessionApi {
    lateinit var requestExecutor: TaggedDelegate
    lateinit var settings: ApiSettings

    override suspend fun executeCodeStatusRequest(userId: String, wid: String): Any {
        val body = buildJsonObject {
            put("userId", userId)
            put("status", wid)
        }.toString()
        val result = requestExecutor.execute(ApiRequest(HttpMethod.POST, null, body, null, settings.codeStatusUrl))
        if (result is Failure) return TrustError(result.error)
        // A result that is not a Failure is cast to Success, and its value is decoded as the
        // response's JSON text.
        return TrustSuccess(JsonUtil.json.decodeFromString(CodeStatusResponse.serializer(), (result as Success).value))
    }
}
