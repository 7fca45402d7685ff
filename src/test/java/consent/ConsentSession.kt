package consent

import acm.AdditionalConsentModeService
import app.bridge3.PluginBridge
import app.consent.core.ConsentState
import app.consent.core.Rendering
import app.consent4.ConsentHandler
import app.dispatch2.TaggedDelegate
import android.os.Handler
import android.os.Looper
import com.usercentrics.sdk.AdTechProvider
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.settings.data.CCPASettings
import events.ConsentEventBus
import facade.DataFacade
import facade.SettingsService
import io.sentry.internal.debugmeta.c_2
import location.LocationHolder
import logging.Logger2
import mediation.MediationHandler
import model.ExtendedSettings
import model.GdprOptions
import orchestrator.SettingsOrchestrator
import org.robolectric.RuntimeEnvironment
import predefined.ui.ConsentState as ServiceState
import predefined.ui.ServiceConsent
import settings.SettingsHolder
import storage.LocalStorage
import storage.PreferencesStore
import tcf.SettingsRepository
import tcf.TcData
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import variant.UiVariant

/** One consent session wired as the SDK wires it: storage, settings, TCF, CCPA and the decisions. */
class ConsentSession(variant: UiVariant = UiVariant.DEFAULT, mediation: MediationHandler? = null) {
    private val app = RuntimeEnvironment.getApplication()
    val logs = mutableListOf<String>()
    val logger = object : Logger2 {
        override fun debug(message: String, cause: Throwable?) { logs += message }
    }
    val storage = LocalStorage(PreferencesStore(app.getSharedPreferences("uc", 0)), PreferencesStore(app.getSharedPreferences("default", 0)), logger)
    val services = listOf(
        ServiceConsent("analytics", ServiceState(listOf("loaded"), false), false, null),
        ServiceConsent("essential", ServiceState(emptyList(), true), true, null),
    )
    val holder = SettingsHolder(
        ExtendedSettings("s1", services, framework = "CPRA", gdpr = GdprOptions(true, 0), ccpa = CCPASettings(j = true, k = 365)),
        useLanguageBasedBlocking = true,
    )
    val acm = AdditionalConsentModeService(arrayListOf(AdTechProvider(35, "b", false), AdTechProvider(1, "a", false)))
    val tcf = SettingsRepository(storage, acm).apply { settings = TCF2Settings(Y = true); tcData = TcData(TcData.Core(4)) }
    val location = LocationHolder(UsercentricsLocation("DE"))
    val orchestrator = SettingsOrchestrator()
    val ccpaStore = CcpaStore(storage)
    val manager = ConsentManager(
        DataFacade(holder, storage, ConsentEventBus(), SettingsService()), storage, holder, location, tcf,
        PluginBridge(ccpaStore, storage, logger), TaggedDelegate(logger, storage), c_2(null, logger, storage),
        orchestrator, acm, logger,
    ).also { it.variant = variant }
    val rendering = Rendering(Rendering.Events(Handler(Looper.getMainLooper())))
    val config = SettingsService()
    var restarts = 0
    val handler = ConsentHandler(
        ConsentState(lazyOf(ccpaStore), lazy { mediation!! }, lazyOf(storage), lazyOf(holder), lazyOf(tcf), lazyOf(manager), lazyOf(rendering),
            lazyOf(location), lazyOf(config), logger),
    ) { restarts++ }
}
