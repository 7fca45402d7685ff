package app.dispatch2

import app.dispatch3.Failure
import app.dispatch3.Item
import app.dispatch3.Success
import app.network2.ApiRequest
import app.network2.HttpMethod
import app.settings.ApiSettings
import com.miracl.trust.registration.ActivationTokenErrorResponse
import com.miracl.trust.registration.ActivationTokenResponse
import com.miracl.trust.registration.EmailVerificationMethod
import com.miracl.trust.registration.VerificationResponse
import jsonutil.JsonUtil
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import registration.ConfirmationRequestBody
import registration.ConfirmationResponseSerializer
import registration.VerificationRequestBody
import registration.VerificationRequestBodySerializer
import trustapi.ClientErrorException

/**
 * The platform's verification calls, sent through [requestExecutor]: a verification email for a
 * user, and the activation token its code is exchanged for.
 */
class VerificationApi(private val requestExecutor: TaggedDelegate, private val settings: ApiSettings) {

    suspend fun sendVerificationEmail(
        projectId: String,
        userId: String,
        deviceName: String,
        accessId: String?,
        mpinId: String?,
    ): Item<VerificationResponse, Exception> {
        if (userId.isBlank()) return Failure(v4.f0_2.INSTANCE)
        val body = JsonUtil.json.encodeToString(
            VerificationRequestBodySerializer,
            VerificationRequestBody(projectId, userId, deviceName, accessId, mpinId),
        )
        val result = requestExecutor.execute(ApiRequest(HttpMethod.POST, null, body, null, settings.verificationUrl))
        if (result is Failure) {
            val error = result.error
            val details = (error as? ClientErrorException)?.details
            // A request inside the backoff gives the time from which another may be sent.
            val backoff = (details?.third as Map<*, *>?)?.get("backoff") as String?
            return Failure(if (details?.first == "REQUEST_BACKOFF" && backoff != null) v4.h0_2(backoff.toLong()) else v4.i0_2(error))
        }
        val json = JsonUtil.json.parseToJsonElement((result as Success).value).jsonObject
        val method = EmailVerificationMethod.valueOf(json.getValue("method").jsonPrimitive.content.uppercase())
        return Success(VerificationResponse(json.getValue("backoff").jsonPrimitive.long, method))
    }

    suspend fun getActivationToken(userId: String, code: String): Item<ActivationTokenResponse, Exception> {
        if (userId.isBlank()) return Failure(v4.e_2("EMPTY_USER_ID"))
        if (code.isBlank()) return Failure(v4.e_2("EMPTY_VERIFICATION_CODE"))
        val body = JsonUtil.json.encodeToString(ConfirmationRequestBody.serializer(), ConfirmationRequestBody(userId, code))
        val result = requestExecutor.execute(ApiRequest(HttpMethod.POST, null, body, null, settings.verificationConfirmationUrl))
        if (result is Failure) {
            val error = result.error
            val details = (error as? ClientErrorException)?.details
            if (details?.first != "UNSUCCESSFUL_VERIFICATION") return Failure(v4.c_2(error))
            val context = details.third as Map<*, *>?
            val projectId = context?.get("projectId") as String?
            return Failure(v4.d_2(projectId?.let { ActivationTokenErrorResponse(it, context?.get("accessId") as String?, userId) }))
        }
        val response = JsonUtil.json.decodeFromString(ConfirmationResponseSerializer, (result as Success).value)
        return Success(ActivationTokenResponse(response.projectId, response.accessId, userId, response.actToken))
    }
}
