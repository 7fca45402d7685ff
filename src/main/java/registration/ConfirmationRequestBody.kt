/*
 * Holds the user ID and code for a confirmation request, serialized under the keys userId and
 * code.
 */
package registration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.miracl.trust.registration.ConfirmationRequestBody")
internal data class ConfirmationRequestBody(
    @SerialName("userId") val userId: String,
    @SerialName("code") val code: String
)
