package app.consent4

import app.consent.flow.ConsentSettingsLoad
import app.consent.core.ConsentState
import app.errors.SdkException
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsServiceConsent
import variant.LayerType

/**
 * The consent SDK's loaded state: the session components ([core]) of an init with [options], or
 * only the current service consents.
 */
class LoadContext private constructor(private val consents: List<*>?, private val application: ConsentState?, val options: UsercentricsOptions?) {
    constructor(consents: List<*>) : this(consents, null, null)

    constructor(application: ConsentState, options: UsercentricsOptions) : this(null, application, options)

    /** How [load] gets the settings: the settings flow (rule set, languages, settings, translations). */
    var settingsLoad: SettingsLoad = ConsentSettingsLoad()

    val core: ConsentState get() = application!!

    /** The language the user picked; update() hands it to [onUpdate]. */
    var selection: String? = null
    var onUpdate: (String?) -> Unit = {}

    fun update() = onUpdate(selection)

    /** The services' consents: as given, or as the loaded settings hold them. */
    fun consents(): List<*> = consents ?: core.settings.value.settings.services.map { UsercentricsServiceConsent(it.templateId, it.consent.status) }

    fun readyStatus(): UsercentricsReadyStatus {
        @Suppress("UNCHECKED_CAST")
        val current = consents() as List<UsercentricsServiceConsent>
        return UsercentricsReadyStatus(core.settingsState.value.getLayerToShow() != LayerType.NONE, current)
    }

    /**
     * Loads in the background ([offline]: from what is stored); [onSuccess] then runs on the main
     * thread, or [onError] gets the SdkException that stopped the load.
     */
    fun load(offline: Boolean, onSuccess: () -> Any?, onError: (Any?) -> Any?) {
        core.dispatcher.launch {
            try {
                settingsLoad.load(this@LoadContext, offline)
            } catch (error: Throwable) {
                onError(error as? SdkException ?: SdkException(error.message.orEmpty(), error))
                return@launch
            }
            core.dispatcher.post(onSuccess)
        }
    }
}
