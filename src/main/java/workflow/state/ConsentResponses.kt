package workflow.state

import action.InteractionType
import app.consent4.UsercentricsConsentUserResponse
import com.usercentrics.sdk.ui.PredefinedUIResponse

/** Turns the consent UI's answer into the response handed to the app. */
object ConsentResponses {
    @JvmStatic
    fun toUserResponse(response: PredefinedUIResponse) = UsercentricsConsentUserResponse(
        InteractionType.valueOf(response.userInteraction.name),
        response.consents,
        response.controllerId,
    )
}
