/*
 * Serializable envelope pairing a request ID, read from JSON key requestID, with an
 * ApiErrorResponse.
 */
package app.network2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ClientErrorMessage(
    @SerialName("requestID")
    val requestId: String,
    val error: ApiErrorResponse
)
