package app.consent.layers

import app.dispatch.Customization
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

/** The inputs of the second layer. */
class SecondLayerBuilder(
    @JvmField val settings: UsercentricsSettings,
    @JvmField val customization: Customization,
    @JvmField val controllerId: String,
    @JvmField val categories: List<*>,
    @JvmField val services: List<*>,
    @JvmField val isAutoBlocking: Boolean,
    @JvmField val translations: LegalBasisLocalization,
) {
    /** The data-processing text of a processor, null when there is none. */
    fun processingInfo(processorId: String): String? = translations.data?.get(processorId)

    companion object {
        @JvmField
        val defaultCardDisplay: Any? = null
    }
}
