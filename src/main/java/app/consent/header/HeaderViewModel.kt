package app.consent.header

import androidx.camera.view.d_2
import app.consent4.UsercentricsConsentUserResponse
import app.header.HeaderData

/** The second layer header's state: what it shows and the [coordinator] that takes its answers. */
class HeaderViewModel(val headerData: HeaderData, val coordinator: Coordinator) {
    /** [consentActions] builds the answers from the SDK state; [responses] carries them to the app. */
    class Coordinator(val consentActions: d_2, val responses: Responses)

    fun interface Responses {
        fun post(response: UsercentricsConsentUserResponse)
    }
}
