package app.consent.core

import android.content.Context
import app.init.SessionCheck
import app.session.SessionTimestampStore
import dispatching.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import android.os.Handler
import android.os.Looper
import app.consent.flow.RuleSetService
import app.consent4.ConsentHandler
import app.consent4.SdkCore
import app.consent.tasks.DeferredActionTask
import app.events.EventBus
import app.consent.service.DefaultStartupService
import app.consent.service.StartupLoader
import app.consent.session.ConsentSession
import app.consent.session.SettingsIdStorage
import app.consent.timers.PeriodicJob
import billing.BillingApi
import billing.BillingEndpoint
import com.usercentrics.sdk.UsercentricsOptions
import consent.CcpaStore
import consent.ConsentManager
import facade.SettingsService
import location.LocationHolder
import logging.Logger2
import mediation.MediationHandler
import settings.SettingsHolder
import storage.LocalStorage
import tcf.SettingsRepository
import java.util.Locale

/**
 * The consent SDK's session components, each made on first use; settingsState makes the consent
 * decisions, configRepository holds the loaded CMP data. Callbacks go through the main-thread dispatcher.
 */
class ConsentState(
    val ccpa: Lazy<CcpaStore>,
    val mediation: Lazy<MediationHandler>,
    val deviceStorage: Lazy<LocalStorage>,
    val settings: Lazy<SettingsHolder>,
    val tcfSettings: Lazy<SettingsRepository>,
    val settingsState: Lazy<ConsentManager>,
    val rendering: Lazy<Rendering>,
    val locator: Lazy<LocationHolder>,
    private val configRepository: Lazy<SettingsService>,
    private val logger: Logger2,
    private val locale: String = Locale.getDefault().language,
    private val mainHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) },
) {
    /** The components of an SDK started with [options]; its storage lives in [context]'s preferences. */
    constructor(options: UsercentricsOptions, context: Context?) : this(SessionParts(options, context)) {
        this.options = options
    }

    private constructor(parts: SessionParts) : this(
        parts.ccpa, parts.mediation, parts.deviceStorage, parts.settings, parts.tcfSettings, parts.settingsState,
        parts.rendering, parts.locator, parts.configRepository, parts.logger,
    )

    var options: UsercentricsOptions? = null

    /** Where the sessions' reports go. */
    var billing: BillingApi = BillingEndpoint()

    /** Background steps and main-thread callbacks. */
    val dispatcher = SdkDispatcher(mainHandler)

    /** The id the options name: the settings id, else the rule set id. */
    val identifier: String get() = options?.let { it.settingsId.ifBlank { it.ruleSetId } }.orEmpty()

    val session by lazy { ConsentSession(SettingsIdStorage(deviceStorage.value), dispatcher) }

    val startupLoader by lazy { StartupLoader(locator, dispatcher) }

    /** Records the day's session once (ResultHandler kind 13). */
    val sessionCheck by lazy {
        SessionCheck(SessionTimestampStore(Dispatcher(CoroutineScope(SupervisorJob() + Dispatchers.IO)), deviceStorage.value, billing))
    }

    val startupService by lazy { DefaultStartupService(deviceStorage.value, billing, dispatcher) }

    /** Every three minutes, the sessions whose report failed are sent again. */
    val periodicJob by lazy { PeriodicJob { startupService.start() } }

    fun dispatcher(): Handler = mainHandler.value

    fun scope(): SdkDispatcher = dispatcher

    fun logger(): Logger2 = logger

    fun errorReporter() = SdkCore.ErrorReporter

    fun locale(): String = locale

    fun configRepository(): SettingsService = configRepository.value

    fun isTcfEnabled(): Boolean = settings.value.settings.isTcf

    val ruleSetService: Lazy<RuleSetService> = lazy { RuleSetService(configRepository.value.api!!, locator.value) }

    val uiState = lazy { app.predefinedui.UiState(deviceStorage.value.preferences) }

    /** The loading steps' bus; their callbacks run on the main thread. */
    val eventBus = EventBus(main = { block -> dispatcher().post(block) })

    /** The session as mediation and the session clear use it; its restart runs the init again (task kind 18). */
    val handler by lazy {
        ConsentHandler(this) { dispatcher().post { DeferredActionTask(options, SdkHolder.instance?.context, 18)() } }
    }
}
