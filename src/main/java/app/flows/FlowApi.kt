/*
 * Builds JSON bodies for the platform's flow calls and posts them through the shared request
 * executor. verify posts a proof to an rps route under the platform URL and returns the executor's
 * item as it is. fetchDetails posts a user id to the signing-session details URL and wraps either
 * the decoded reply or the failure's error in a trust result.
 */
package app.flows

import app.dispatch2.TaggedDelegate
import app.dispatch3.Failure
import app.dispatch3.Item
import app.dispatch3.Success
import app.network2.ApiRequest
import app.network2.HttpMethod
import app.settings.ApiSettings
import jsonutil.JsonUtil
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import sdk.TrustError
import sdk.TrustSuccess
import session.SigningSessionDetailsResponse
import signing.SigningSessionApi

/** The platform's flow requests: authentication ([kind] 0) or signing sessions (1), sent through [requestExecutor]. */
class FlowApi(val requestExecutor: TaggedDelegate, val settings: ApiSettings, val kind: Int) : SigningSessionApi {

    /** Sends a user's [proof] over [nonce] to the platform's [route]; the platform's answer text. */
    internal suspend fun verify(route: String, mpinId: String, nonce: String, proof: String): Item<String, Exception> {
        val body = buildJsonObject {
            put("mpinId", mpinId)
            put("nonce", nonce)
            put("proof", proof)
        }.toString()
        return requestExecutor.execute(ApiRequest(HttpMethod.POST, null, body, null, "${settings.platformUrl}/rps/$route"))
    }

    override suspend fun fetchDetails(userId: String): Any {
        val body = buildJsonObject { put("id", userId) }.toString()
        val result = requestExecutor.execute(ApiRequest(HttpMethod.POST, null, body, null, settings.signingSessionDetailsUrl))
        // A failure is returned as a TrustError value, not thrown.
        if (result is Failure) return TrustError(result.error)
        // A body that does not fit the response schema makes decoding throw.
        return TrustSuccess(JsonUtil.json.decodeFromString(SigningSessionDetailsResponse.serializer(), (result as Success).value))
    }
}
