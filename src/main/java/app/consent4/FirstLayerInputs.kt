package app.consent4

import app.dispatch.Customization
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

/** The inputs of the first layer: the settings, the customization and whether auto-blocking is on. */
class FirstLayerInputs(
    @JvmField val settings: UsercentricsSettings,
    @JvmField val customization: Customization,
    @JvmField val isAutoBlocking: Boolean,
) {
    companion object {
        /** The first layer's card display when the settings name none. */
        @JvmField
        val defaultCardDisplay: Any? = null
    }
}
