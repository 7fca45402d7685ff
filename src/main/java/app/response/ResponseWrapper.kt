package app.response

import com.usercentrics.sdk.ui.PredefinedUIResponse
import workflow.state.ConsentResponses

/** Turns the consent UI's answer into the response that the layer's responses carry to the app. */
object ResponseWrapper {
    @JvmStatic
    fun wrap(response: PredefinedUIResponse) = ConsentResponses.toUserResponse(response)
}
