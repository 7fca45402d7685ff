package app.consent.header

import androidx.camera.view.d_2
import app.compat.DelegatingHolder
import app.consent.model.LayerButton
import app.consent4.UsercentricsConsentUserResponse
import app.header.HeaderData
import app.response.ResponseWrapper
import layer.UiLayer

/** The second layer header's state: what it shows and the [coordinator] that takes its answers. */
class HeaderViewModel(val headerData: HeaderData, val coordinator: Coordinator) {
    /** The header's buttons and links go through the same coordinator. */
    val layerHolder: Coordinator
        get() = coordinator

    /**
     * [consentActions] builds the answers from the SDK state; [controller] is the dialog's coordinator,
     * holding the context links open in. An answer posted to [responses] closes the dialog and goes to its caller.
     */
    class Coordinator(val consentActions: d_2, val controller: DelegatingHolder) {
        val responses = Responses { controller.dismissDialog(it) }

        /** Accept all and deny all answer from the second layer; MORE has no answer of its own. */
        fun handleButton(button: LayerButton) {
            when (button) {
                LayerButton.ACCEPT_ALL -> responses.post(ResponseWrapper.wrap(consentActions.acceptAll(UiLayer.SECOND_LAYER)))
                LayerButton.DENY_ALL -> responses.post(ResponseWrapper.wrap(consentActions.denyAll(UiLayer.SECOND_LAYER)))
                LayerButton.MORE -> Unit
            }
        }
    }

    fun interface Responses {
        fun post(response: UsercentricsConsentUserResponse)
    }
}
