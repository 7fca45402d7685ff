package app.consent.core

import android.os.Handler
import android.os.Looper
import app.consent.flow.RuleSetService
import app.events.EventBus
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
    private val dispatcher: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) },
) {
    fun dispatcher(): Handler = dispatcher.value

    fun logger(): Logger2 = logger

    fun locale(): String = locale

    fun configRepository(): SettingsService = configRepository.value

    fun isTcfEnabled(): Boolean = settings.value.settings.isTcf

    val ruleSetService: Lazy<RuleSetService> = lazy { RuleSetService(configRepository.value.api!!, locator.value) }

    /** The loading steps' bus; their callbacks run on the main thread. */
    val eventBus = EventBus(main = { block -> dispatcher().post(block) })
}
