package app.consent4

import app.consent.flow.ConsentSettingsLoad
import app.consent.core.ConsentState
import app.errors.SdkException
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsServiceConsent
import variant.LayerType
import com.usercentrics.sdk.UserDecision
import consent.ConsentKind
import layer.UiLayer
import predefined.ui.ConsentAction
import predefined.ui.ConsentSource
import predefined.ui.ConsentState as ServiceStatus
import privacy.AnalyticsEvent

/**
 * The consent SDK's loaded state: the session components ([core]) of an init with [options], or
 * only the current service consents.
 */
class LoadContext private constructor(private val consents: List<*>?, private val application: ConsentState?, val options: UsercentricsOptions?) {
    constructor(consents: List<*>) : this(consents, null, null)

    constructor(application: ConsentState, options: UsercentricsOptions) : this(null, application, options)

    /** The consent store of [serviceIds] alone: essential services stay consented whatever is denied. */
    constructor(serviceIds: List<String>, essentialIds: Set<String>) : this(null, null, null) {
        serviceIds.forEach { decisions[it] = it in essentialIds }
        this.essentialIds = essentialIds
    }

    private val decisions = LinkedHashMap<String, Boolean>()
    private var essentialIds: Set<String> = emptySet()

    /** The analytics events reported, in order. */
    val events = ArrayList<AnalyticsEvent>()
    var ccpaOptedOut: Boolean? = null
        private set
    /** The TCF decisions last saved and the layer they came from. */
    var tcfDecisions: List<*>? = null
        private set
    var tcfLayer: UiLayer? = null
        private set

    /** How [load] gets the settings: the settings flow (rule set, languages, settings, translations). */
    var settingsLoad: SettingsLoad = ConsentSettingsLoad()

    val core: ConsentState get() = application!!

    /** The language the user picked; update() hands it to [onUpdate]. */
    var selection: String? = null
    var onUpdate: (String?) -> Unit = {}

    fun update() = onUpdate(selection)

    /** The services' consents: as given, or as the loaded settings hold them. */
    fun consents(): List<*> = consents ?: if (application == null) decisions.map { UserDecision(it.key, it.value) } else core.settings.value.settings.services.map { UsercentricsServiceConsent(it.templateId, it.consent.status) }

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

    // Each save returns the consents as they now stand; a loaded SDK also stores them on the device.
    fun acceptAll(kind: ConsentKind): List<*> = setAll(true)

    fun denyAll(kind: ConsentKind): List<*> = setAll(false)

    fun saveOptOutForCCPA(isOptedOut: Boolean, kind: ConsentKind): List<*> {
        ccpaOptedOut = isOptedOut
        return setAll(!isOptedOut)
    }

    // The TCF choices go to the TCF settings, which store the TC string they make.
    fun acceptAllForTCF(fromLayer: UiLayer, kind: ConsentKind): List<*> {
        tcfLayer = fromLayer
        application?.tcfSettings?.value?.acceptAll()
        return setAll(true)
    }

    fun denyAllForTCF(fromLayer: UiLayer, kind: ConsentKind): List<*> {
        tcfLayer = fromLayer
        application?.tcfSettings?.value?.denyAll()
        return setAll(false)
    }

    fun saveDecisions(decisions: List<UserDecision>, kind: ConsentKind): List<*> = save(decisions.associate { it.serviceId to it.consent })

    fun saveDecisionsForTCF(tcfDecisions: List<*>, fromLayer: UiLayer, serviceDecisions: List<UserDecision>, kind: ConsentKind): List<*> {
        this.tcfDecisions = tcfDecisions
        tcfLayer = fromLayer
        application?.tcfSettings?.value?.saveDecisions(tcfDecisions)
        return saveDecisions(serviceDecisions, kind)
    }

    fun track(event: AnalyticsEvent) {
        events.add(event)
    }

    private fun setAll(consent: Boolean): List<*> =
        save((if (application == null) decisions.keys else core.settings.value.settings.services.map { it.templateId }).associateWith { consent })

    private fun save(changes: Map<String, Boolean>): List<*> {
        if (application == null) {
            for ((id, consent) in changes) if (id in decisions) decisions[id] = consent || id in essentialIds
        } else {
            val settings = core.settings.value.settings
            val updated = settings.services.filter { it.templateId in changes }
                .map { it.copy(consent = ServiceStatus(it.consent.history, changes.getValue(it.templateId) || it.isEssential)) }
            core.settingsState.value.dataFacade.saveConsents(settings.id, updated, ConsentAction.OK, ConsentSource.EXPLICIT)
        }
        return consents()
    }
}
