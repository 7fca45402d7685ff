package workflow.state

import action.InteractionType
import app.consent4.UsercentricsConsentUserResponse
import com.usercentrics.sdk.ui.PredefinedUIResponse

object ConsentResponses {
    /** The UI's answer as the response handed to the caller. */
    fun toUserResponse(response: PredefinedUIResponse) =
        UsercentricsConsentUserResponse(response.userInteraction as InteractionType, response.consents, response.controllerId)
}
