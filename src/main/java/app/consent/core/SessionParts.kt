/*
 * Builds the consent SDK's session components as lazy values, so each one is made only once, on
 * first access, and pulls in the parts it needs through their .value. deviceStorage is the root
 * that most parts read. api feeds configRepository and the TCF vendor source. settingsState takes
 * settings, tcfSettings, ccpa, locator, adTech and configRepository, so touching it builds nearly
 * the whole graph. logger is the only member made eagerly.
 */
package app.consent.core

import acm.AdditionalConsentModeService
import android.content.Context
import app.bridge3.PluginBridge
import app.consent.LegalBasisTranslator
import app.consent2.ConsentHolder
import app.core.ResultHandler
import app.events.EventBus
import app.http.UrlConnectionRestClient
import app.net.SettingNetworkResolver
import app.network.NetworkConfig
import app.network.RestConfig
import app.translation.TranslationRepository
import consent.settings.loader.SettingsContext
import dispatching.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.dispatch2.TaggedDelegate
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import consent.CcpaStore
import consent.ConsentManager
import events.ConsentEventBus
import facade.DataFacade
import facade.SettingsService
import io.sentry.internal.debugmeta.c_2
import location.LocationHolder
import logging.LogcatLogger
import mediation.AdjustSettings
import mediation.AdjustTemplate
import mediation.MediationGraph
import mediation.MediationHandler
import model.ExtendedSettings
import orchestrator.SettingsOrchestrator
import settings.SettingsHolder
import storage.LocalStorage
import storage.PreferencesStore
import tcf.SettingsRepository

/** The session components that ConsentState(options, context) starts with, each made on first use. */
class SessionParts(options: UsercentricsOptions, context: Context?) {
    val logger = LogcatLogger()
    val deviceStorage = lazy {
        // Uses the application context, falling back to the given one when that is null. A null
        // context throws on the first access of any storage-backed part.
        val app = context!!.applicationContext ?: context
        // Opens two preference files in private mode (0): "usercentrics" and the app's own
        // "<package>_preferences".
        LocalStorage(PreferencesStore(app.getSharedPreferences("usercentrics", 0)), PreferencesStore(app.getSharedPreferences(app.packageName + "_preferences", 0)), logger)
    }
    val ccpa = lazy { CcpaStore(deviceStorage.value) }
    /** Its results go on to the SDK's mediation listeners, on the main thread (ResultHandler's last branch). */
    val mediation = lazy {
        val main = android.os.Handler(android.os.Looper.getMainLooper())
        // Each task the executor receives is posted to the main-thread Handler created just above.
        val delivery = ResultHandler(app.sdk.MediationHandler { app.sdk.MediationHandler.TaskExecutor { task -> main.post { task() } } }, 25)
        // Starts from an empty mediation graph. Every result it emits reaches delivery through the
        // listener added here.
        MediationHandler(MediationGraph(emptyList(), emptyMap(), AdjustTemplate("", emptyList(), AdjustSettings(""))), logger)
            .apply { listeners += { delivery(it) } }
    }
    /** The content hosts' requests: the base-URL setting, the options' timeout and network mode. */
    private val api = lazy {
        // Made once and shared: configRepository and both vendor-source slots of tcfSettings reuse
        // this same RestConfig.
        RestConfig(UrlConnectionRestClient(options.timeoutMillis.toInt()), SettingNetworkResolver(), 0, logger = { m, e -> logger.debug(m, e) },
            networkConfig = NetworkConfig(options.networkMode))
    }
    val settings = lazy {
        SettingsHolder(ExtendedSettings(options.settingsId, emptyList())).apply {
            // settingsService is set after construction, so the first read of settings also builds
            // configRepository and its api.
            settingsService = SettingsContext(configRepository.value, LegalBasisTranslator(TranslationRepository()), PluginBridge(null, null),
                Dispatcher(CoroutineScope(SupervisorJob() + Dispatchers.IO)))
        }
    }
    private val adTech = lazy { AdditionalConsentModeService(null) }
    /**
     * Gets the same adTech instance that settingsState receives, because both read the one lazy
     * value.
     */
    val tcfSettings = lazy {
        SettingsRepository(deviceStorage.value, adTech.value).apply { vendorSource = ConsentHolder(ConsentHolder.State(api.value, api.value), EventBus()) }
    }
    val locator = lazy { LocationHolder(UsercentricsLocation("")) }
    val configRepository = lazy { SettingsService(api = api.value) }
    val settingsState = lazy {
        // Storage is read once and then passed both to DataFacade and directly to ConsentManager.
        val storage = deviceStorage.value
        ConsentManager(
            DataFacade(settings.value, storage, ConsentEventBus(), configRepository.value), storage, settings.value, locator.value,
            tcfSettings.value, PluginBridge(ccpa.value, storage, logger), TaggedDelegate(logger, storage), c_2(null, logger, storage),
            SettingsOrchestrator(), adTech.value, logger,
        )
    }
    val rendering = lazy { Rendering(Rendering.Events(android.os.Handler(android.os.Looper.getMainLooper()))) }
}
